/*
 * Batches reported errors in memory and uploads them after a countdown, at most ten per request.
 * add2Local merges duplicates into one counted entry. uploadAnalysis moves a batch from
 * analysisLocal to analysisLoading, serializes it with Gson and passes it to the factory. The
 * factory's callback clears the batch on success or requeues it on failure. A one-second Handler
 * tick drives the countdown, saveLog and getLocalLog persist and restore unsent errors through
 * ErrorStore, and all state is static.
 */
package com.norraria.library.error;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.norraria.library.NorrariaConstant;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.NetWorkStateUtil;
import com.norraria.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: NorrariaErrorUtil
 * @Description: 错误定时上传。
 * 
 */
public class NorrariaErrorUtil
{
	private static final int ANALYSIS_TIME = 106 ;
	/**
	 * Seconds until the next timed upload; zero or below means nothing is scheduled, because the
	 * tick keeps counting down past zero.
	 */
	private static int time = 0 ; // 多久上传
	private static ArrayList<NorrariaError> analysisLocal = new ArrayList<NorrariaError>() ; // 本地缓存，等待上传的error logs
	private static ArrayList<NorrariaError> analysisLoading = new ArrayList<NorrariaError>() ; // 正在上传的
	/**
	 * Groups the entries of analysisLocal by event_id so duplicates are found without a full scan,
	 * and must stay in step with analysisLocal.
	 */
	private static HashMap<String, ArrayList<NorrariaError>> idmaplist = new HashMap<String, ArrayList<NorrariaError>>(); // 以id为键值拆分队列
	private static String ERROR_STORAGE = "ERROR_STORAGE" ;
	private static UIRequestDataCallBack uiRequestDataCallBack = new UIRequestDataCallBack() {

		@Override
		public void onHttpSuccess( int requestId, Object object )
		{
			// The batch was accepted, so emptying the in-flight list lets the next upload start.
			analysisLoading.clear() ;
		}

		@Override
		public void onHttpFailed( int requestId, Object object )
		{
			int size = analysisLoading.size() ;
			for( int i = 0 ; i < size ; i++ )
			{
				// Failed entries go back through add2Local and merge with duplicates reported
				// meanwhile; a merge raises the existing count by one, not by the failed entry's
				// count.
				add2Local(analysisLoading.get( i )) ;
			}
			analysisLoading.clear() ;
		}

		@Override
		public void onDBSuccess( int requestId, Object object )
		{

		}
	} ;
	private static NorrariaErrorFactory analysisFactory = new NorrariaErrorFactory(uiRequestDataCallBack) ;
	
	/**
	 * Created during class initialization, so it runs on the Looper of the thread that first loads
	 * this class.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg)
		{
			super.handleMessage( msg ) ;
			switch( msg.what )
			{
				case ANALYSIS_TIME:
					// Only the tick that lands exactly on zero uploads; e.g. time set to 3 fires
					// on the third tick, then drifts negative.
					time-- ;
					if( time == 0 )
					{
						uploadAnalysis() ;
					}
					// Reschedules itself every time, so once the static block starts it the tick
					// never stops.
					this.sendEmptyMessageDelayed( ANALYSIS_TIME, 1000 ) ;
					break ;
			}
		};
	} ;
	static{
		handler.sendEmptyMessageDelayed( ANALYSIS_TIME, 1000 ) ;
	}
	/** 
	 * 上传错误日志
	 * @param analysis	错误
	 * @param delayTime	延迟秒数
	 */
	public static void uploadAnalysis( NorrariaError analysis, int delayTime )
	{
		// Reports made while offline are discarded, not queued.
		if( !NetWorkStateUtil.hasNetWorkConection(NorrariaConstant.appContext) )
		{
			return ;
		}
		if (analysis == null) {
			return;
		}
		add2Local(analysis) ;
		if( delayTime <= 0 )
		{
			uploadAnalysis() ;
		}
		else
		{
			// Keeps the earlier deadline: with 20 seconds left, a 30-second delay leaves 20 and a
			// 5-second delay shortens it to 5; an idle timer takes the new delay.
			if( time > 0 )
			{
				if( delayTime < time )
				{
					time = delayTime ;
				}
			}
			else
			{
				time = delayTime ;
			}
		}
	}
	/**判断error是否重复
	 * @param analysis
	 */
	private static void add2Local( NorrariaError analysis )
	{
		// 判断是否已经包含了这个错误，如果包含了则增加次数。否则就添加
		if( analysis != null )
		{
			String id = analysis.getEvent_id() ;
			boolean isContain = false ;
			ArrayList<NorrariaError> idAnalysisList = idmaplist.get(id) ;
			if( idAnalysisList != null )
			{
				int size = idAnalysisList.size() ;
				for( int i = 0 ; i < size ; i++ )
				{
					NorrariaError idAnalysis = idAnalysisList.get( i ) ;
					if( idAnalysis.equalAnalysis(analysis ) )
					{
						idAnalysis.setCount( idAnalysis.getCount() + 1) ;
						isContain = true ;
						break ;
					}
				}
			}
			if( !isContain ) // id条件下是否包含，没包含
			{
				if( idAnalysisList == null )
				{
					idAnalysisList = new ArrayList<NorrariaError>() ;
					idmaplist.put(id, idAnalysisList) ;
				}
				idAnalysisList.add( analysis ) ;
				analysisLocal.add(analysis) ;
			}
		}
	}
	/** 
	 * 上传错误日志
	 * @param analysis	错误
	 */
	public static void uploadAnalysis( NorrariaError analysis )
	{
		uploadAnalysis(analysis, 30) ;
	}
	
	public static void uploadAnalysis()
	{
		if( !NetWorkStateUtil.hasNetWorkConection(NorrariaConstant.appContext) )
		{
			return ;
		}
		// Only one batch may be in flight until the callback empties analysisLoading.
		if( analysisLoading.size() > 0 )
		{
			return ; // 有正在上传的
		}
		addLoadingError() ;
		int size = analysisLoading.size() ;
		if( size != 0 )
		{
			Gson gson = new Gson();
			String jsonStr = gson.toJson(analysisLoading);
			try {
				JSONArray jsonArray = new JSONArray( jsonStr ) ;
				analysisFactory.eventReport(jsonArray ) ;
			} catch (JSONException e) {
				e.printStackTrace() ;
			}
		}
	}
	
	private static void addLoadingError()
	{
		int size = analysisLocal.size() ;
		// Up to ten pending entries go out together; larger queues are split.
		if( size <= 10 )
		{
			analysisLoading.addAll( analysisLocal ) ;
			idmaplist.clear() ;
			analysisLocal.clear() ;
		}
		else
		{
			for( int i = 0 ; i < 10 ; i++ )
			{
				// Takes the oldest entry and drops it from the id index, so a later duplicate
				// starts a fresh entry instead of counting onto one already sent.
				NorrariaError analysis = analysisLocal.remove( 0 ) ;
				analysisLoading.add( analysis ) ;
				String id = analysis.getEvent_id() ;
				ArrayList<NorrariaError> idAnalysisList = idmaplist.get(id) ;
				if( idAnalysisList != null )
				{
					int sizeId = idAnalysisList.size() ;
					for( int j = 0 ; j < sizeId ; j++ )
					{
						NorrariaError idAnalysis = idAnalysisList.get( j ) ;
						if( idAnalysis.equalAnalysis(analysis ) )
						{
							idAnalysisList.remove(idAnalysis ) ;
							break ;
						}
					}
				}
			}
			// The remainder uploads 30 seconds later; e.g. 13 queued sends 10 now and 3 then.
			time = 30 ;
		}
	}
	
	public static void saveLog()
	{
		// In-flight and pending entries are merged so nothing unsent is lost, then written as one
		// JSON array that replaces the stored value.
		analysisLoading.addAll( analysisLocal ) ;
		analysisLocal.clear() ;
		int size = analysisLoading.size() ;
		if( size != 0 )
		{
			Gson gson = new Gson();
			String jsonStr = gson.toJson(analysisLoading);
			ErrorStore.getInstance().put(ERROR_STORAGE, jsonStr ) ;
			analysisLoading.clear() ;
			idmaplist.clear() ;
		}
	}
	
	public static void getLocalLog()
	{
		String jsonStr = ErrorStore.getInstance().getString(ERROR_STORAGE) ;
		// The stored value is blanked before parsing, so a log is restored only once even if
		// parsing fails.
		ErrorStore.getInstance().put(ERROR_STORAGE, "" ) ;
		if( StringUtil.isJsonArray(jsonStr))
		{
			ArrayList<NorrariaError> analysisList = NorrariaError.parseArrayList(jsonStr) ;
			if( analysisList != null )
			{
				int size = analysisList.size() ;
				for( int i = 0 ; i < size ; i++ )
				{
					// Restored entries merge with pending duplicates and wait for the next
					// triggered upload.
					add2Local( analysisList.get( i ) ) ;
				}
			}
		}
	}
}
