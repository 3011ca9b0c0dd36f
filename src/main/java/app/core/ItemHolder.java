package app.core;

public class ItemHolder {
	AnimationConfig item;

	/** 
	 * set animation parameter
	 */
	public void setItem(AnimationConfig item){
		this.item = item;
	}

	/** 
	 * get animation parameter
	 */
	public AnimationConfig getItem(){
		return item;
	}

	/**
	 * getItem returns null until setItem is called.
	 */
	public ItemHolder(){
		item = null;
	}

}
