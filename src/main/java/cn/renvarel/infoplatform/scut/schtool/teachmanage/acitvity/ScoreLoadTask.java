/*
 * Runnable for a worker thread; it calls JwClient.loadScorePage() and posts the outcome to the
 * activity's handler as message 1 on true and 0 on false.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.acitvity;

import cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient.JwClient;

/**
 * 教务系统 -- 打开教务系统成绩查询页面（同时更新__VIEWSTATE）的子线程任务类
 */
final class ScoreLoadTask implements Runnable {

    final TeachManage teachManage;

    ScoreLoadTask(TeachManage teachManage) {
        this.teachManage = teachManage;
    }

    @Override
    public final void run() {
        teachManage.handler.sendEmptyMessage(JwClient.loadScorePage() ? 1 : 0);
    }
}
