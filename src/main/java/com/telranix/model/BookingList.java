/*
 * Paged list of ActivityItem bookings with lookups by item id. Each lookup is a linear scan that
 * stops at the first match, so when ids repeat only the first item is seen.
 */
package com.telranix.model;

public class BookingList extends PagedList {

    private ActivityItem findById(int checkingId) {
        ActivityItem result = null;

        // Casts every item, so the list must hold only ActivityItem objects.
        for(Object o:getItems()) {
            ActivityItem item = (ActivityItem)o;
            if(item.id == checkingId) {
                result = item;
                break;
            }
        }

        return result;
    }

    protected ActivityItem createBooking(){
        return new ActivityItem();
    }

    /**
     * Removes only the first item with that id; an id that is not found is ignored.
     */
    public void removeById(int itemId) {
        ActivityItem found = findById(itemId);
        if(found != null) {
            getItems().remove(found);
        }
    }

    @Override
    protected BaseEntity newItem() {
        return createBooking();
    }

    /**
     * Adds a bare item carrying only the id, with other fields at their defaults, so repeated
     * calls keep one entry per id.
     */
    public void addIfAbsent(int itemId) {
        if(!containsId(itemId)) {
            ActivityItem item = new ActivityItem();
            item.id = itemId;
            getItems().add(item);
        }
    }

    public boolean containsId(int itemId) {
        boolean result = false;

        for(Object o:getItems()) {
            ActivityItem item = (ActivityItem)o;
            if(item.id == itemId) {
                result = true;
                break;
            }
        }

        return result;
    }

}
