/*
 * Unity player activity whose onCreate runs Unity's own setup first, then initializes payment
 * channels through HTMPCenter.
 */
package com.privirix.son;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class HTMPActivity extends UnityPlayerActivity 
{
	@Override  
    protected void onCreate(Bundle savedInstanceState) 
	{  
        super.onCreate(savedInstanceState);  
        HTMPCenter.init(this);
    }  
}
