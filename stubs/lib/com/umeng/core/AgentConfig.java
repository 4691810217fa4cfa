// Stand-in for umeng's agent config type, because umeng's SDK can't be had: AnalyticsConfig only
// declares a field of it.
package com.umeng.core;

public class AgentConfig {
}
