package com.belbevio.muse.desktop.feature.acra;

import android.content.Context;

import com.belbevio.muse.desktop.feature.log.LogManager;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

/** ACRA's senders: each report is written, as JSON, to the app's crash log. */
public class ACRASenderFactory implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return (ctx, report) -> LogManager.getInstance().writeCrashReport(report.toJSON().toString());
    }
}
