/*
 * Forwards an AsyncTask's background work and result handling to an owning BaseView, so that
 * view's abstract runTask and onResult run through BaseTask.
 */
package com.telranix.base;

public class DelegateTask extends BaseTask{

	/**
	 * Supplies the work; the view passed to super is stored separately and need not be the same
	 * object.
	 */
	final BaseView owner;

	public DelegateTask(BaseView owner, BaseView view){
		super(view);
		this.owner = owner;
	}

	@Override
	protected TaskResult runTask(Object... args){
		return owner.runTask(args);
	}

	@Override
	protected void onResult(TaskResult result) {
		owner.onResult(result);
	}

	@Override
	protected void onPreExecute() {
	}

}
