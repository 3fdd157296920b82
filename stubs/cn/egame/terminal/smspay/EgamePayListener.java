/*
 * Stand-in for the China Telecom billing SDK's result listener: the callbacks HTMP_CHA implements.
 */
package cn.egame.terminal.smspay;

public interface EgamePayListener {
	void paySuccess(String payCode);
	void payFailed(String payCode, int errorCode);
	void payCancel(String payCode);
}
