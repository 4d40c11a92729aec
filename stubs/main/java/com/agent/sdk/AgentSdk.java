// Stand-in for the agent SDK (the real SDK cannot be had here): does nothing.
package com.agent.sdk;

import android.content.Context;

public final class AgentSdk
{
	public static void init(Context context)
	{
	}
}
