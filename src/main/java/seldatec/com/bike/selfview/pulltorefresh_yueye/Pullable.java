package seldatec.com.bike.selfview.pulltorefresh_yueye;

/**
 * 实现此接口即可将该类中的View变为可下拉的View，如果有多个View需要处理，只能在此之前写一个包含这些View的ViewGroup
 * 
 */
public interface Pullable
{
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
