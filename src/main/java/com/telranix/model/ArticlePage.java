/*
 * Paged list whose content entries are each turned into a new Article through newItem.
 */
package com.telranix.model;

public class ArticlePage extends PagedList{

    protected Article createArticle(){
        return new Article();
    }

    @Override
    protected BaseEntity newItem() {
        return createArticle();
    }

}
