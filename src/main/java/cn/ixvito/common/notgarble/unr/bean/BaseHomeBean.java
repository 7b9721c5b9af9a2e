/*
 * Holds five public string fields, with no behaviour beyond a no-argument constructor.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class BaseHomeBean  {

	public String bgcolor;
	public String title;
	public String micondisplay;
	public String fontcolor;
	public String fontdisplay;
	
	public BaseHomeBean(){
		super();
	}
}
