/*
 * Exposes one native call that hands a string tag to the C++ side.
 */
package com.seltanor.threekingdoms;

public class JniManager {
	//以下为从java调用c++的方法
	public native static void JniCallC(String tag);
}
