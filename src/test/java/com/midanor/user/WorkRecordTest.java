/*
 * Signs in a person, submits a feedback through the API so the list has an entry, then opens the
 * Mine tab's work record row and waits until the records screen shows an 意见反馈 entry.
 */
package com.midanor.user;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.work.WorkRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My affairs records. */
@RunWith(StandInRunner.class)
public class WorkRecordTest {

    @Test
    public void mineAffairsRecordsListWhatISubmitted() {
        SignIn.person();
        SignIn.data("/app_api/feedback/addFeedback", "content", "小区路灯不亮", "type", "1");
        MainActivity main = SignIn.mineTab();
        main.findViewById(R.id.rl_work_record).performClick();

        WorkRecordActivity records = Screens.next(main, WorkRecordActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(records).contains("意见反馈"));
    }
}
