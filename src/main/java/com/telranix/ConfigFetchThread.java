/*
 * Background thread that fetches the session user's booking activities and stores them in the
 * static AppContext.bookings. The previous value is kept when the call returns null or throws.
 */
package com.telranix;

import com.telranix.api.MovieApi;
import com.telranix.model.BookingList;
import com.telranix.model.UserSession;

// 抓取配置项
class ConfigFetchThread extends Thread {
    final AppContext appContext;
    private final UserSession request;

    ConfigFetchThread(AppContext appContext, UserSession request) {
        this.appContext = appContext;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            // The session serves both as the request and as the source of the user id.
            BookingList result = MovieApi.getUserBookingActivities(this.request, this.request.id);
            if (result != null) {
                AppContext.bookings = result;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
