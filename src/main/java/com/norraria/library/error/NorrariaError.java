/*
 * Holds one reported error event (an id, a label, a parameter map and an occurrence count) and
 * rebuilds lists of such events from JSON. Two instances count as the same error when their
 * toString texts match, so the count never takes part in equality. parseArrayList reads the same
 * field names that Gson writes for these objects, so saved batches can be restored.
 */
package com.norraria.library.error;

import com.norraria.library.util.JsonTool;
import com.norraria.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: NorrariaError
 * @Description: 统计的错误数
 * 
 */
public class NorrariaError
{
	private String event_id ;
	private String event_label ;
	private HashMap<String, Object> event_params ;
	/**
	 * Starts at 1 because a new instance stands for one occurrence; duplicates raise this value
	 * instead of adding another entry.
	 */
	private int count = 1 ;

	/**
	 * @param event_id
	 * @param event_label
	 * @param event_params
	 * 
	 */
	public NorrariaError(String event_id, String event_label, HashMap<String, Object> event_params)
	{
		this.event_id = event_id;
		this.event_label = event_label;
		this.event_params = event_params;
	}

	/**
	 * @return the event_id
	 */
	public String getEvent_id()
	{
		return event_id;
	}

	/**
	 * @param event_id
	 *            the event_id to set
	 */
	public void setEvent_id( String event_id )
	{
		this.event_id = event_id;
	}

	/**
	 * @return the event_label
	 */
	public String getEvent_label()
	{
		return event_label;
	}

	/**
	 * @param event_label
	 *            the event_label to set
	 */
	public void setEvent_label( String event_label )
	{
		this.event_label = event_label;
	}

	/**
	 * @return the event_params
	 */
	public HashMap<String, Object> getEvent_params()
	{
		return event_params;
	}

	/**
	 * @param event_params
	 *            the event_params to set
	 */
	public void setEvent_params( HashMap<String, Object> event_params )
	{
		this.event_params = event_params;
	}
	
	/**
	 * @return the count
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount( int count )
	{
		this.count = count;
	}

	/**
	 * Builds the identity text that equalAnalysis compares, and null fields are left out; e.g. id
	 * "a", a null label and params {k=1} give "event_id:a,event_params:{k=1}".
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer() ;
		if( this.event_id != null )
		{
			sb.append( "event_id:" + this.event_id + "," ) ;
		}
		if( this.event_label != null )
		{
			sb.append( "event_label:" + this.event_label + "," ) ;
		}
		if( this.event_params != null )
		{
			sb.append( "event_params:" + this.event_params.toString() ) ;
		}
		return sb.toString() ;
	}
	
	/**
	 * 错误相同返回true，不同则返回false
	 * 
	 */
	public boolean equalAnalysis( NorrariaError obj )
	{
		if( obj == null )
		{
			return false ;
		}
		// Entries that match in id, label and map text are equal whatever their counts, and a null
		// argument never matches.
		return StringUtil.equals(this.toString(), obj.toString()) ;
	}
	
	/**
	 * 解析json字符串，生成数据列表
	 * @param json
	 * @return
	 */
	public static ArrayList<NorrariaError> parseArrayList( String json )
	{
		ArrayList<NorrariaError> resultList = new ArrayList<NorrariaError>() ;
		try {
			JSONArray jsonArray = new JSONArray( json ) ;
			int size = jsonArray.length() ;
			for( int i = 0 ; i < size ; i++ )
			{
				JSONObject obj = jsonArray.getJSONObject( i ) ;
				// Each element must carry event_id, event_label, event_params and count; a missing
				// key or a wrong type throws and ends the loop.
				NorrariaError analysis = new NorrariaError(obj.getString( "event_id" ), obj.getString( "event_label" ), JsonTool.jsontoMap( obj.getJSONObject( "event_params" ) )) ;
				analysis.setCount( obj.getInt( "count" ) ) ;
				resultList.add( analysis ) ;
			}
		} catch (Exception e) {
			// The error is only logged, so the caller gets the entries parsed before the failure,
			// or an empty list for input that does not parse.
			e.printStackTrace() ;
		}
		return resultList ;
	}
}
