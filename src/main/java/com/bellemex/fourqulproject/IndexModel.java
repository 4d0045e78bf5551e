/*
 * Plain holder for a start and end index pair, readable through public fields or getters.
 */
package com.bellemex.fourqulproject;

public class IndexModel {
	public int StartIndex;
	public int EndIndex;
	
	public IndexModel(int begin_index,int end_index)
	{
		this.StartIndex=begin_index;
		this.EndIndex=end_index;
	}
	public int getStartIndex()
	{
		return StartIndex;
	}
	public int getEndIndex()
	{
		return EndIndex;
	}
}
