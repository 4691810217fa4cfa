package com.telranix.api;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.telranix.AppContext;
import com.telranix.AppException;
import com.telranix.model.ActionResult;
import com.telranix.model.ActivityInfoFactory;
import com.telranix.model.ArticlePage;
import com.telranix.model.BookingList;
import com.telranix.model.BoxOfficePage;
import com.telranix.model.DayQuery;
import com.telranix.model.LoginInfo;
import com.telranix.model.MovieInfoList;
import com.telranix.model.MovieList;
import com.telranix.model.MoviePage;
import com.telranix.model.MovieSellPage;
import com.telranix.model.Notice;
import com.telranix.model.Reminder;
import com.telranix.model.RequestParams;
import com.telranix.model.ResponseData;
import com.telranix.model.ScheduleList;
import com.telranix.model.SearchParams;
import com.telranix.model.UserSession;
import com.telranix.util.DataController;
import com.telranix.util.DateFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Entry point for the movie service. Reads fall back to the object cache in AppContext, and
 * account actions report failure through the result object instead of throwing.
 */
public class MovieApi {
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static MovieApi api = null;
	/**
	 * Must be set through setAppContext before any static method runs, because every method calls
	 * ac without a null check.
	 */
	private static AppContext ac = null;
	private String login_user_name = "guest"; // 当前用户名
	private DataController data_controler = null;
	private SharedPreferences sp = null;
	
	public static MovieApi getInstance(){
		if(api == null){
			api = new MovieApi();
		}
		return api;
	}
	
	public static void setAppContext(AppContext appContext) {
		ac = appContext;
	}
	
	/**
	 * Asynchronous: this returns at once, and the outcome arrives through resultCallback.
	 */
	public void checkAppUpdate(ResultCallback resultCallback){
		new AsyncRequest("http://api.movieapp.example/api/v1/download/mobile/android/appupdate.html", AsyncRequest.requestType, resultCallback).execute();
	}	
	
	public void showFirstAd(ResultCallback resultCallback){
		new AsyncRequest("http://api.movieapp.example/api/v1/ad/firstshow", AsyncRequest.requestType, resultCallback).execute();
	}	
	
	/**
	 * Cache-first list under one fixed key. Offline, it serves the cache. Online, it fetches only
	 * when nothing is cached or isRefresh is set. It never returns null.
	 */
	public static MovieList getTwoWeeksMovies(boolean isRefresh, boolean isAsync) throws AppException{
		MovieList entity = null;
		String key = "newmovieslist-intwoweeks";
		if(!ac.isNetworkConnected()){
			entity = (MovieList)ac.loadObject(key);
		}
		else{
			if(!ac.hasObject(key) || isRefresh){
				try{
					String resultstr = "";
					Map<String, Object> params = new HashMap<String, Object>();
					resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/movie/intwoweeks.html", params);
					String jsonStr = UrlFetcher.decode(ac, resultstr);
					if(!"".equalsIgnoreCase(jsonStr)){
						entity = MovieList.parseList(jsonStr);
					}
					// parseList may return null, so only a parsed list replaces the cached copy.
					if(entity != null){
					   entity.setCacheKey(key);
					   ac.saveObject(entity, key);
					}	
				}catch(AppException e){
					entity = (MovieList)ac.loadObject(key);
					if(entity == null)
						throw e;
				} catch (IOException e) {
					e.printStackTrace();
					entity = (MovieList)ac.loadObject(key);
				}
			}
			else{
				entity = (MovieList)ac.loadObject(key);
			}
		}
		// Callers can rely on a non-null result, even when both the network and the cache are
		// empty.
		if(entity == null)
			entity = new MovieList();
		return entity;
	}
	
	public static MoviePage getTwoWeeksLaterMovies(int curpage, boolean isRefresh, boolean isAsync) throws AppException{
		MoviePage entity = new MoviePage();
		// Each page has its own cache entry, for example "newmovieslist-afterTwoWeeks-3" for page
		// 3.
		String key = "newmovieslist-afterTwoWeeks-" + curpage;
		if(!ac.isNetworkConnected()){
			entity = (MoviePage)ac.loadObject(key);
		}
		else{
			if(!ac.hasObject(key) || isRefresh){
				try{
					String resultstr = "";
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("curpage", curpage);
					resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/movie/twoweekslater.html", params);
					String jsonStr = UrlFetcher.decode(ac, resultstr);
					if(!"".equalsIgnoreCase(jsonStr)){
					    entity.load(jsonStr);
					}
					// An empty page is not saved, so a blank response cannot overwrite a page that
					// was cached earlier.
					if(entity.getItems().size() > 0){
					   entity.setCacheKey(key);
					   ac.saveObject(entity, key);
					}	
				}catch(AppException e){
					entity = (MoviePage)ac.loadObject(key);
					if(entity == null)
						throw e;
				} catch (IOException e) {
					e.printStackTrace();
					entity = (MoviePage)ac.loadObject(key);
				}
			}
			else{
				entity = (MoviePage)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new MoviePage();
		return entity;
	}
	
	/**
	 * Not cached. Offline, or after an I/O error, this returns an empty page. Service errors are
	 * rethrown.
	 */
	public static BoxOfficePage searchExactPiaofang(DayQuery dayQuery, boolean isRefresh, boolean isAsync) throws AppException{
		BoxOfficePage entity = new BoxOfficePage();
		if(ac.isNetworkConnected()){
			try{
				String resultstr = "";
				HashMap<String, Object> params = new HashMap<String, Object>();
				dayQuery.fillParams(params);
				resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/exactpf/search2.html", params);
				String jsonStr = UrlFetcher.decode(ac, resultstr);
				// The response is parsed only if it contains "{", which skips bodies that are not
				// JSON.
				if(!"".equalsIgnoreCase(jsonStr) && jsonStr.indexOf("{") >= 0){
					entity.load(jsonStr);
				}	
			}catch(AppException e){
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}	
	
	/**
	 * Never throws in practice, since every exception is caught and an empty list is returned.
	 */
	public static MovieInfoList searchHistoryPiaofang(SearchParams params, boolean isRefresh, boolean isAsync) throws AppException{
		MovieInfoList entity = null;
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
				params.toParams(postparams);
				// The POST response is parsed as returned, without the UrlFetcher.decode step that
				// the GET calls use.
				String resultstr = HttpPoster.post("http://api.movieapp.example/api/v1/historypf/search2.html", postparams);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					entity = MovieInfoList.parseList(resultstr);
				}	
			}catch(AppException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		if(entity == null)
			entity = new MovieInfoList();
		return entity;
	}		
	
	public static ScheduleList getTomorrowPaiPianList(boolean isRefresh, boolean isAsync) throws AppException{
		// Tomorrow is now plus DAY_IN_MILLIS, which is 86,400,000 ms.
		Date tomorrow = new Date(Calendar.getInstance().getTime().getTime() + DateUtils.DAY_IN_MILLIS);
		// The date in the key gives each day its own cache entry, so a schedule cached yesterday
		// is not served as tomorrow's.
		String key = "TommorrowMoviePaiPianList-" + DateFormatter.formatFullDate(tomorrow);
		return loadPaiPianList("http://api.movieapp.example/api/v1/paipian/tommorrowlist.html", key, isRefresh, isAsync);
	}

	public static ScheduleList getTwoDaysLaterPaiPianList(boolean isRefresh, boolean isAsync) throws AppException{
		Date twoDaysLater = new Date(Calendar.getInstance().getTime().getTime() + 2 * DateUtils.DAY_IN_MILLIS);
		String key = "TwodaysLaterMoviePaiPianList-" + DateFormatter.formatFullDate(twoDaysLater);
		return loadPaiPianList("http://api.movieapp.example/api/v1/paipian/twodayslaterlist.html", key, isRefresh, isAsync);
	}
	
	/**
	 * Shared loader for the schedule lists. A cached copy wins unless isRefresh is set, and
	 * offline the cache is the only source.
	 */
	private static ScheduleList loadPaiPianList(String url, String key, boolean isRefresh, boolean isAsync) throws AppException{
		ScheduleList entity = new ScheduleList();
		// Offline with an empty cache, loadObject yields null, and the null check at the end
		// replaces it with an empty list.
		if(!ac.isNetworkConnected() || (ac.hasObject(key) && !isRefresh)){
			entity = (ScheduleList)ac.loadObject(key);
		}
		else{
			try{
				String resultstr = "";
				Map<String, Object> params = new HashMap<String, Object>();
				resultstr = UrlFetcher.get(url, params);
				String jsonStr = UrlFetcher.decode(ac, resultstr);
				if(!"".equalsIgnoreCase(jsonStr)){
					entity.parseItems(jsonStr);
				}
				if(entity != null){
					entity.setNote(key);
					ac.saveObject(entity, key);
				}	
			}catch(AppException e){
				entity = (ScheduleList)ac.loadObject(key);
				if(entity == null)
					throw e;
			} catch (IOException e) {
				e.printStackTrace();
				entity = (ScheduleList)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new ScheduleList();
		return entity;
	}	
	
	public static Notice getTodayPredictPiaofang(boolean isRefresh, boolean isAsync) throws AppException{
		Notice entity = new Notice();
		String key = "OneDayPredictPiaofang";
		if(!ac.isNetworkConnected())
			entity = (Notice)ac.loadObject(key);
		else{
			if(!ac.hasObject(key) || isRefresh){
				try{
					String resultstr = "";
					Map<String, Object> params = new HashMap<String, Object>();
					resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/predictpf/showtoday.html", params);
					String jsonStr = UrlFetcher.decode(ac, resultstr);
					if(!"".equalsIgnoreCase(jsonStr)){
						entity.load(jsonStr);
					}
					if(entity != null){
					   ac.saveObject(entity, key);
					}	
				}catch(AppException e){
					entity = (Notice)ac.loadObject(key);
					if(entity == null)
						throw e;
				} catch (IOException e) {
					e.printStackTrace();
					entity = (Notice)ac.loadObject(key);
				}
			}
			else{
			   entity = (Notice)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new Notice();
		return entity;
	}	
	
	/**
	 * Never throws. result stays -1 when the request was attempted but no JSON came back, and
	 * becomes 1 when there is no network. Otherwise the parsed response sets it.
	 */
	public static LoginInfo loginUser(RequestParams params){
		LoginInfo entity = new LoginInfo();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
				params.addLoginParams(postparams);
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/appuser/login.html", postparams);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
				}	
			}catch(AppException e){
				// Any failure leaves result at -1 and sets errorCode to the network-error message.
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}	
	
	/**
	 * Same result and errorCode rules as loginUser.
	 */
	public static ActionResult registerUser(RequestParams params){
		ActionResult entity = new ActionResult();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
				params.addRegisterParams(postparams);
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/appuser/reg.html", postparams);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
					// On result 0 the same JSON is parsed again as a LoginInfo, so a successful
					// call returns a LoginInfo that carries the login fields.
					if(entity.result == 0){
						LoginInfo loginInfo = new LoginInfo();
						loginInfo.parse(jsonobj);
						entity = loginInfo;
					}
				}	
			}catch(AppException e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}	
	
	public static LoginInfo changePassword(RequestParams params){
		LoginInfo entity = new LoginInfo();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
				params.addChangePasswordParams(postparams);
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/appuser/pwdmod.html", postparams);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
				}	
			}catch(AppException e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}		
	
	/**
	 * Uses the same success handling as registerUser. Result 0 returns a LoginInfo.
	 */
	public static ActionResult requestValidCode(RequestParams params){
		ActionResult entity = new ActionResult();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
				params.addPhoneParams(postparams);
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/appuser/getvalidcode.html", postparams);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
					if(entity.result == 0){
						LoginInfo loginInfo = new LoginInfo();
						loginInfo.parse(jsonobj);
						entity = loginInfo;
					}
				}	
			}catch(AppException e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}
	
	/**
	 * The result is built as a LoginInfo, but only the ActionResult fields are filled from the
	 * response.
	 */
	public static ActionResult signUpActivity(UserSession session, int actid){
		ActionResult entity = new LoginInfo();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				session.addParams(params);
				// The activity id is sent as its decimal string.
				params.add(new BasicNameValuePair("activityid", actid + ""));
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/activity/signup.html", params);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
				}	
			}catch(AppException e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}
	
	public static ActionResult signOffActivity(UserSession session, int actid){
		ActionResult entity = new LoginInfo();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				session.addParams(params);
				params.add(new BasicNameValuePair("activityid", actid + ""));
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/activity/signoff.html", params);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
				}	
			}catch(AppException e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}	
	
	/**
	 * Always fetches when online. The cache, keyed per user, is read only offline or after a
	 * failure.
	 */
	public static BookingList getUserBookingActivities(UserSession session, int userid) throws AppException{
		BookingList entity = new BookingList();
		String key = "AppUserBookingMovieActivityListInBooking-" + userid ;
		if(!ac.isNetworkConnected())
			entity = (BookingList)ac.loadObject(key);
		else{
			try{
				String resultstr = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				session.addParams(params);
				params.add(new BasicNameValuePair("userid", userid + ""));
				resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/activity/getbookingbyuser.html", params);
				if(!"".equalsIgnoreCase(resultstr)){
					entity.load(resultstr);
				}
				if(entity != null){
				   entity.setCacheKey(key);
				   ac.saveObject(entity, key);
				}	
			}catch(Exception e){
				e.printStackTrace();
				entity = (BookingList)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new BookingList();
		return entity;
	}		
	
	/**
	 * The cache is keyed by both user and page, for example "AppUserAttendedMovieActivityList-7-2"
	 * for user 7, page 2.
	 */
	public static BookingList getUserAttendedActivities(UserSession session, int userid, int curpage) throws AppException{
		BookingList entity = new BookingList();
		String key = "AppUserAttendedMovieActivityList-" + userid + "-" + curpage;
		if(ac.isNetworkConnected()){
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				session.addParams(params);
				params.add(new BasicNameValuePair("userid", userid + ""));
				params.add(new BasicNameValuePair("curpage", curpage + ""));
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/activity/getallbyuser.html" , params);
				if(!"".equalsIgnoreCase(resultstr)){
					entity.load(resultstr);
				}
				if(entity != null){
				   entity.setCacheKey(key);
				   ac.saveObject(entity, key);
				}
			}catch(Exception e){
				e.printStackTrace();
				entity = (BookingList)ac.loadObject(key);
			}
		}
		else{
			entity = (BookingList)ac.loadObject(key);
		}
		if(entity == null)
			entity = new BookingList();
		return entity;
	}	
	
	/**
	 * Same fetch and cache rules as getUserAttendedActivities, with its own key prefix.
	 */
	public static BookingList getUserLuckActivities(UserSession session, int userid, int curpage) throws AppException{
		BookingList entity = new BookingList();
		String key = "AppUserLuckActivityList-" + userid + "-" + curpage;
		if(ac.isNetworkConnected()){
			try{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				session.addParams(params);
				params.add(new BasicNameValuePair("userid", userid + ""));
				params.add(new BasicNameValuePair("curpage", curpage + ""));
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/activity/getallluckbyuser.html", params);
				if(!"".equalsIgnoreCase(resultstr)){
					entity.load(resultstr);
				}
				if(entity != null){
				   entity.setCacheKey(key);
				   ac.saveObject(entity, key);
				}	
			}catch(Exception e){
				e.printStackTrace();
				entity = (BookingList)ac.loadObject(key);
			}
		}
		else{
			entity = (BookingList)ac.loadObject(key);
		}
		if(entity == null)
			entity = new BookingList();
		return entity;
	}	
	
	/**
	 * Same result and errorCode rules as registerUser, and the request parameters are built by
	 * addValidateParams.
	 */
	public static ActionResult registerUserWithValidCode(RequestParams params){
		ActionResult entity = new ActionResult();
		entity.result = -1;
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> postparams = new ArrayList<NameValuePair>();
				params.addValidateParams(postparams);
				String resultstr = HttpPoster.post("https://api.movieapp.example/api/v1/appuser/reg2v.html", postparams);
				if(!"".equalsIgnoreCase(resultstr) && resultstr.indexOf("{") >= 0){
					JSONObject jsonobj = JSONObject.parseObject(resultstr);
					entity.parse(jsonobj);
					if(entity.result == 0){
						LoginInfo loginInfo = new LoginInfo();
						loginInfo.parse(jsonobj);
						entity = loginInfo;
					}
				}	
			}catch(AppException e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			} catch(Exception e){
				entity.errorCode = "网络链接错误";
				e.printStackTrace();
			}
		}
		else{
			entity.result = 1;
			entity.errorCode = "网络链接错误";
		}
		return entity;
	}	
	
	/**
	 * A single fixed key, so there is only ever one cached copy. A refresh replaces it.
	 */
	public static BoxOfficePage getYesterdayExactPiaofang(boolean isRefresh, boolean isAsync) throws AppException{
		BoxOfficePage entity = new BoxOfficePage();
		String key = "OneDayExactPiaofangList";
		if(!ac.isNetworkConnected() || (ac.hasObject(key) && !isRefresh)){
			entity = (BoxOfficePage)ac.loadObject(key);
		}
		else{
			try{
				String resultstr = "";
				Map<String, Object> params = new HashMap<String, Object>();
				resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/exactpf/showyesterday.html", params);
				String jsonStr = UrlFetcher.decode(ac, resultstr);
				if(!"".equalsIgnoreCase(jsonStr)){
					entity.load(jsonStr);
				}
				if(entity != null){
				   entity.setCacheKey(key);
				   ac.saveObject(entity, key);
				}	
			}catch(AppException e){
				entity = (BoxOfficePage)ac.loadObject(key);
				if(entity == null)
					throw e;
			} catch (IOException e) {
				e.printStackTrace();
				entity = (BoxOfficePage)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new BoxOfficePage();
		return entity;
	}	
	
	/**
	 * Same cache rules as getYesterdayExactPiaofang, under its own fixed key.
	 */
	public static MovieSellPage getTodayRealTimePiaofang(boolean isRefresh, boolean isAsync) throws AppException{
		MovieSellPage entity = new MovieSellPage();
		String key = "OneDayRealTimePiaofangList";
		if(!ac.isNetworkConnected() || (ac.hasObject(key) && !isRefresh)){
			entity = (MovieSellPage)ac.loadObject(key);
		}
		else{
			try{
				String resultstr = "";
				Map<String, Object> params = new HashMap<String, Object>();
				resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/realtimepf/todaylist.html", params);
				String jsonStr = UrlFetcher.decode(ac, resultstr);
				if(!"".equalsIgnoreCase(jsonStr)){
					entity.load(jsonStr);
				}
				if(entity != null){
				   entity.setCacheKey(key);
				   ac.saveObject(entity, key);
				}	
			}catch(AppException e){
				entity = (MovieSellPage)ac.loadObject(key);
				if(entity == null)
					throw e;
			} catch (IOException e) {
				e.printStackTrace();
				entity = (MovieSellPage)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new MovieSellPage();
		return entity;
	}	
	
	/**
	 * Only page 0 is ever saved, so other pages are never found in the cache and are fetched each
	 * time the network is up.
	 */
	public static ArticlePage getArticleList(int curpage, boolean isRefresh, boolean isAsync) throws AppException{
		ArticlePage entity = new ArticlePage();
		String key = "ArticleList-" + curpage;
		if(!ac.isNetworkConnected() || (ac.hasObject(key) && !isRefresh)){
			entity = (ArticlePage)ac.loadObject(key);
		}
		else{
			try{
				String resultstr = "";
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("curpage", curpage);
				resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/article/list.html", params);
				String jsonStr = UrlFetcher.decode(ac, resultstr);
				if(!"".equalsIgnoreCase(jsonStr)){
					entity.load(jsonStr);
				}
				// An empty page 0 is not saved, which keeps the last non-empty first page.
				if(entity.getItems().size() > 0 && curpage==0){
				   entity.setCacheKey(key);
				   ac.saveObject(entity, key);
				}	
			}catch(AppException e){
				entity = (ArticlePage)ac.loadObject(key);
				if(entity == null)
					throw e;
			} catch (IOException e) {
				e.printStackTrace();
				entity = (ArticlePage)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new ArticlePage();
		return entity;
	}	
	
	/**
	 * The key combines the movie id and page, for example "MovieArticleList-m12-0". As in
	 * getArticleList, only a non-empty page 0 is saved.
	 */
	public static ResponseData getMovieArticles(int curPage, int movieid, boolean isRefresh, boolean isAsync) throws AppException{
		ResponseData entity = new ResponseData();
		String key = "MovieArticleList-m" + movieid + "-" + curPage;
		if(!ac.isNetworkConnected() || (ac.hasObject(key) && !isRefresh)){
			entity = (ResponseData)ac.loadObject(key);
		}
		else{
			try{
				String resultstr = "";
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("curpage", curPage);
				params.put("movieid", movieid);
				resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/moviearticle/list.html", params);
				String jsonStr = UrlFetcher.decode(ac, resultstr);
				if(!"".equalsIgnoreCase(jsonStr)){
					entity.parseResponse(jsonStr);
				}
				if(entity.articleList.getItems().size() > 0 && curPage == 0){
				   // The cache key is set on the inner articleList, while the whole ResponseData
				   // is what gets saved.
				   entity.articleList.setCacheKey(key);
				   ac.saveObject(entity, key);
				}	
			}catch(AppException e){
				entity = (ResponseData)ac.loadObject(key);
				if(entity == null)
					throw e;
			} catch (IOException e) {
				e.printStackTrace();
				entity = (ResponseData)ac.loadObject(key);
			}
		}
		if(entity == null)
			entity = new ResponseData();
		return entity;
	}
	
	/**
	 * Same cache-first rules as getTwoWeeksMovies, applied per page.
	 */
	public static ActivityInfoFactory getActivityList(int curpage, boolean isRefresh, boolean isAsync) throws AppException{
		ActivityInfoFactory entity = new ActivityInfoFactory();
		String key = "MovieActivityList-" + curpage;
		if(ac.isNetworkConnected()){
			if(!ac.hasObject(key) || isRefresh){
				try{
					String resultstr = "";
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("curpage", curpage);
					resultstr = UrlFetcher.get("http://api.movieapp.example/api/v1/activity/list.html", params);
					String jsonStr = UrlFetcher.decode(ac, resultstr);
					if(!"".equalsIgnoreCase(jsonStr)){
						entity.load(jsonStr);
					}
					if(entity != null){
					   entity.setCacheKey(key);
					   ac.saveObject(entity, key);
					}	
				}catch(AppException e){
					entity = (ActivityInfoFactory)ac.loadObject(key);
					if(entity == null){
						throw e;
					}
				} catch (IOException e) {
					e.printStackTrace();
					entity = (ActivityInfoFactory)ac.loadObject(key);
				}
			}
			else{
				entity = (ActivityInfoFactory)ac.loadObject(key);
			}
		}
		else{
			entity = (ActivityInfoFactory)ac.loadObject(key);
		}
		
		if(entity == null)
			entity = new ActivityInfoFactory();
		return entity;
	}	
	
	/**
	 * Offline this does nothing. Online, the response is ignored and any exception is only
	 * printed, so callers get no sign of failure.
	 */
	public static void saveCalendarEvent(Reminder reminder){
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				reminder.addParams(params);
				HttpPoster.post("http://api.movieapp.example/api/v1/calendar/save.html", params);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same send-and-forget behaviour as saveCalendarEvent, posted to the delete endpoint.
	 */
	public static void deleteCalendarEvent(Reminder reminder){
		if(ac.isNetworkConnected()){
			try{
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				reminder.addParams(params);
				HttpPoster.post("http://api.movieapp.example/api/v1/calendar/delete.html", params);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}	
	
}
