/*
 * Click callback that hands over the clicked item as a plain Object, leaving the cast to the
 * receiver.
 */
package com.dratevan.lodha.feedback.model;

public interface IOnItemClickListener {

    public abstract void onItemClick(Object object);
}
