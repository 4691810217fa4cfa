/*
 * Paged list of Reminder items with lookups by film id; each scan stops at the first reminder
 * whose movieId matches.
 */
package com.telranix.model;

public class ReminderList extends PagedList{

	protected Reminder createReminder(){
		return new Reminder();
	}

	public boolean hasMovieId(int checkingId) {
		boolean result = false;

		for(Object o:getItems()) {
			Reminder item = (Reminder)o;
			if(item.movieId == checkingId) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Same test as hasMovieId, using the movieId of the given Movie.
	 */
	public boolean hasMovie(Movie checking) {
		boolean result = false;

		for(Object o:getItems()) {
			Reminder item = (Reminder)o;
			if(item.movieId == checking.movieId) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns null when no reminder matches.
	 */
	public Reminder findByMovieId(int checkingId) {
		Reminder result = null;

		for(Object o:getItems()) {
			Reminder item = (Reminder)o;
			if(item.movieId == checkingId) {
				result = item;
				break;
			}
		}

		return result;
	}

	@Override
	protected BaseEntity newItem() {
		return createReminder();
	}

}
