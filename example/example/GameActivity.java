/*
 * A sample game that chains the SDK's steps through listeners registered on singletons. Agreeing
 * to privacy starts init, a successful init sets the user id and creates an order, and the pay
 * listener reports the outcome. Every line a listener receives is both printed and kept in
 * received, which ExampleRun polls.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.interfaceevent.InitEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.privacy.interfaceevent.PrivacyAgreementEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A game using the SDK: it asks for the privacy agreement, initialises once the player agrees,
 * then buys one item. It prints what each listener receives.
 */
public class GameActivity extends Activity {
    /**
     * Package-visible so ExampleRun can wait for a line starting with "pay: "; it only grows
     * through print.
     */
    final List<String> received = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyAgreementEvent.getInstance().setSdkPrivacyAgreementListener(code -> {
            print("privacy agreement: " + code);
            if (code == 0) {
                InitEvent.getInstance().startInit(this, null, new SdkInitParams());
            }
        });
        InitEvent.getInstance().setmInitListener(result -> {
            print("init: " + result.getErrorCode() + " " + result.getErrorMesage()
                    + ", share URL " + InitEvent.getInstance().getGameShareUrl());
            if (result.getErrorCode() == 0) {
                // In a real game the channel's sign-in gives the user id.
                LoginContants.getInstance().setUserId("player-1");
                buyGems();
            }
        });
        PayCreateEvent.getInstance().setSdkPayListener(result ->
                print("pay: " + result.getErrorCode() + " " + result.getErrorMesage()));
        // Called only after all three listeners are set, so each step finds its listener in place
        // when it reports.
        PrivacyAgreementEvent.getInstance().startPrivacyAgreement(this);
    }

    private void buyGems() {
        GamePropsInfo props = new GamePropsInfo();
        props.setPropsId("gems-60");
        props.setPropsName("60 gems");
        props.setPropsDesc("A pouch of 60 gems");
        // The price is in hundredths of a yuan: DataChecksTest shows getPropsPriceAtYuan turning
        // 1999 into "19.99", so 600 here is six yuan.
        props.setPropsPrice(600);
        props.setServerId("s1");
        props.setServerName("Server 1");
        props.setRoleId("r1");
        props.setRoleName("Hero");
        props.setRoleLevel("12");
        props.setRoleVipLevel("1");
        props.setRoleBalance("30");
        props.setPartyName("Guild");
        props.setGameOrderId("game-order-1");
        props.setExtend("cp-extend");
        print("buying " + props.getPropsName() + " for " + props.getPropsPriceAtYuan() + " yuan");
        PayCreateEvent.getInstance().startPayCreate(props);
    }

    private void print(String line) {
        received.add(line);
        System.out.println(line);
    }
}
