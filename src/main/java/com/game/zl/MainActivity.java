/*
 * Hosts a web game inside an EgretNativeAndroid player, covers it with a loading image, and
 * connects the page to the QCentroSDK platform SDK. The page sends text commands through the
 * sendToNative interface, shaped as command::arg1__arg2. A dispatcher turns them into SDK calls
 * for login, logout, pay, statistics, user data and support pages. SDK results come back through
 * the ICommonCallback and go to the page as sendToJS messages of the same shape. Player fields
 * from page messages and from the login result are kept in one PlayerVo and reused by later calls.
 * A Handler task checks the network every two seconds and can restart the app from Splash.
 */
package com.game.zl;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.PayData;
import com.obvifen.commonsdk.QCentroSDK;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.UserData;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Base value for the disconnected-tick counter in myTimerRun; the restart thresholds are
     * measured from it.
     */
    public static long starttime;

    private EgretNativeAndroid nativeAndroid;
    private ImageView image;
    /**
     * Holds the role, server, level and user fields for the current player. playerInfo and
     * uploadUserData messages fill it, and so does a successful SDK login. pay, showQuesPage and
     * the user data uploads read from it.
     */
    private PlayerVo playerVo;
    private String platformuid;
    private String userName;
    /**
     * Set by pay and cleared to null once the SDK pay call has run on the UI thread.
     */
    PayData payInfo;
    /**
     * Set together with comsdk_time on a successful login, and passed to the page in the
     * loginCallBack message.
     */
    private String comsdk_token;
    private String comsdk_time;
    private final String TAG = "MainActivity";
    /**
     * The activity itself, used wherever the SDK or a dialog needs an Activity or where work is
     * posted with runOnUiThread.
     */
    private Activity mContext = this;

    /*网络异常处理*/
    static public String curConnectType = "";
    /**
     * Shared between isNetworkConnected and the timer task. false means the page has been told of
     * a drop, or that the connection type changed and a reconnect message is still due.
     */
    static public boolean isConnect = true;

    /**
     * Returns true when there is an active network whose isAvailable is true, and false for a null
     * context or no active network. As a side effect it records the connection type in
     * curConnectType.
     */
    static public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // The type is only tracked when the network is both CONNECTED and available. Types
            // other than wifi and mobile leave curConnectType as it was.
            if (mNetworkInfo != null && NetworkInfo.State.CONNECTED == mNetworkInfo.getState() && mNetworkInfo.isAvailable()) {
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // A change of type counts as a drop. For example, with curConnectType "wifi"
                    // and a mobile network now active, isConnect becomes false and the type
                    // becomes "mobile". The next timer run then finds a connection with isConnect
                    // false, so it sends isConnet:: and shows the reconnect toast. The first type
                    // seen, while curConnectType is still empty, never clears isConnect.
                    if (curConnectType.length() > 0 && !"wifi".equals(curConnectType)) {
                        isConnect = false;
                    }
                    curConnectType = "wifi";
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (curConnectType.length() > 0 && !"mobile".equals(curConnectType)) {
                        isConnect = false;
                    }
                    curConnectType = "mobile";
                }
            }
            // The result depends only on availability and not on the CONNECTED state checked
            // above, so an available network that is not yet connected still returns true.
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Created on the thread that builds the activity, so myTimerRun runs on that thread's looper.
     */
    Handler checkNetWorkTimer = new Handler();

    /**
     * Goes back to the Splash screen without an animation, then ends this activity.
     */
    private void restart() {
        final Intent intent = new Intent(this, Splash.class);//重新从启动页进入
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        // Killing the process right after startActivity means every static field, such as
        // isConnect and curConnectType, starts fresh in the new process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 0 means no disconnected tick has been counted yet; the first tick seeds it from starttime.
     */
    private long failtime = 0;
    /**
     * Turns true when the page sends imgBgFinish, which stops any later restart countdown.
     */
    private boolean isStart = false;
    /**
     * 每2秒执行一次的网络检测任务
     */
    Runnable myTimerRun = new Runnable() {
        // Compares the current availability with isConnect so the page and the user are only told
        // when the state changes, not on every tick.
        public void run() {
            //网络异常处理
            if (isNetworkConnected(getBaseContext())) {
                // Going from disconnected to connected clears the failure counter and sends
                // isConnet:: to the page. A nativeAndroid that is still null only skips the
                // message.
                if (!MainActivity.isConnect) {
                    MainActivity.isConnect = true;
                    failtime = 0;
                    if (nativeAndroid != null) {
                        nativeAndroid.callExternalInterface("sendToJS", "isConnet::");
                    }
                    Toast.makeText(MainActivity.this,"重新连接上网络",Toast.LENGTH_LONG).show();
                }
            } else {
                // Only the first failed check after a connected state sends close:: and shows the
                // toast. Later failed checks just keep counting toward a restart.
                if (MainActivity.isConnect) {
                    if (nativeAndroid != null) {
                        nativeAndroid.callExternalInterface("sendToJS", "close::");
                    }
                    MainActivity.isConnect = false;
                    Toast.makeText(MainActivity.this,"网络异常",Toast.LENGTH_LONG).show();
                }
            }

            // Rescheduled on every run whatever the connection state, giving one check every 2
            // seconds. The first run is posted from onCreate; onDestroy removes it.
            checkNetWorkTimer.postDelayed(this, 2000);

            //未启动且断网时才计时
            if (!isStart && !MainActivity.isConnect){
                if(failtime == 0){
                    failtime = starttime;
                }
                failtime = failtime+2000;
                // Counts disconnected ticks, not wall time: failtime starts at starttime and gains
                // 2000 per tick, so with starttime T the ticks give T+2000, T+4000, T+6000, T+8000
                // (warning toast) and T+10000 (restart). failtime is reset when the network
                // returns, and isStart is set once the page sends imgBgFinish, so only five
                // disconnected ticks in a row before that lead to restart.
                if (failtime>=(starttime+8000)){
                    Toast.makeText(MainActivity.this,"初始化异常，即将重新启动",Toast.LENGTH_LONG).show();
                }
                //重启
                if (failtime>=(starttime+10000)){
                    restart();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.nativeAndroid = new EgretNativeAndroid(this);

        // If the OpenGL ES check fails, onCreate returns before the content view, loading image,
        // network timer and SDK init are set up.
        if (!this.nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 下面可以设置自定义属性
         */
        this.nativeAndroid.config.showFPS = false;
        this.nativeAndroid.config.fpsLogTime = 30;
        this.nativeAndroid.config.disableNativeRender = true;
        this.nativeAndroid.config.clearCache = false;
        // The loading timeout is 1000 * 60 = 60000 milliseconds.
        this.nativeAndroid.config.loadingTimeout = 1000 * 60;
        this.nativeAndroid.config.immersiveMode = true;
        this.nativeAndroid.config.useCutout = true;

        playerVo = new PlayerVo();

        // The bridge handlers are registered before initialize loads the page.
        this.setExternalInterfaces();

        String gameUrl = "https://tool.egret-labs.org/Weiduan/game/index.html";

        // A failed initialize shows a toast and returns, so the loading image, network timer and
        // SDK init are skipped as well.
        if (!this.nativeAndroid.initialize(gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(this.nativeAndroid.getRootFrameLayout());

        //添加loading图片
        image = new ImageView(mContext);
        // The white background shows around the loading image, which is center-cropped to cover
        // the whole root layout.
        image.setBackgroundColor(Color.WHITE);

        image.setImageResource(R.drawable.login_loading);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        // Added on top of the player's root layout, so it hides the page until an imgBgFinish
        // message fades it out and removes it.
        this.nativeAndroid.getRootFrameLayout().addView(image, lp);

        // 网络异常检测
        checkNetWorkTimer.postDelayed(myTimerRun, 2000);

        // runOnUiThread runs the task at once when called on the UI thread, as onCreate is, so the
        // SDK is initialised before onCreate returns. Init success or failure arrives later as
        // action 100 or 101 in callback.
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                String commAppid = QdPlatInfo.getCommAppid(mContext);
                String commAppkey = QdPlatInfo.getCommAppkey(mContext);

                try {
                    Log.e("SDK", "SDK init 初始化");
                    QCentroSDK.getInstance().initSDK(mContext, commAppid, commAppkey, callback);
                } catch (Exception e) {
                    // An exception from initSDK is only logged, so the activity goes on running
                    // without a working SDK.
                    Log.e("SDK", "SDK Init Failed:{0}", e);
                }
            }
        });

    }

    /**
     * Copies the given values into a UserData, logs each one, and reports them to the SDK under
     * the given action. The dispatcher passes playerVo.roleName as both roleName and userName.
     */
    private void uploadUserData(GAME_ACTION action,
                                String roleID,
                                String roleName,
                                String userID,
                                String userName,
                                String serverID,
                                String serverName,
                                String roleCTime,
                                String roleLevel) {

        UserData userInfo = new UserData();
        userInfo.type = action;
        userInfo.roleId = roleID;
        userInfo.roleName = roleName;
        userInfo.userId = userID;
        userInfo.userName = userName;
        userInfo.serverId = serverID;
        userInfo.serverName = serverName;
        userInfo.roleCTime = roleCTime;
        userInfo.roleLevel = roleLevel;

        Log.d("MainActivity", "userInfo.roleId: " + userInfo.roleId);
        Log.d("MainActivity", "userInfo.roleName: " + userInfo.roleName);
        Log.d("MainActivity", "userInfo.userId: " + userInfo.userId);
        Log.d("MainActivity", "userInfo.userName: " + userInfo.userName);
        Log.d("MainActivity", "userInfo.serverId: " + userInfo.serverId);
        Log.d("MainActivity", "userInfo.serverName: " + userInfo.serverName);
        Log.d("MainActivity", "userInfo.roleCTime: " + userInfo.roleCTime);
        Log.d("MainActivity", "userInfo.roleLevel: " + userInfo.roleLevel);


        QCentroSDK.getInstance().uploadUserData(userInfo);
    }

    private void sendStatistics(GAME_ACTION gameAction) {
        QCentroSDK.getInstance().sendStatistics(gameAction);
    }

    /**
     * Builds a PayData from the page's order values plus the role, user and server fields held in
     * playerVo. Those fields must already have been filled by playerInfo, uploadUserData or the
     * login callback.
     */
    private void pay(int price,
                     int amount,
                     String moneyName,
                     float exchange,
                     String desc,
                     String order,
                     String extra
    ) {
        payInfo = new PayData();
        payInfo.price = price;
        payInfo.amount = amount;
        payInfo.roleId = playerVo.roleId;
        payInfo.userId = playerVo.userId;
        payInfo.userName = playerVo.roleName;
        payInfo.serverId = playerVo.serverId;
        payInfo.serverName = playerVo.serverName;
        payInfo.moneyName = moneyName;
        payInfo.exchange = exchange;
        payInfo.roleName = playerVo.roleName;
        payInfo.desc = desc;
        payInfo.order = order;
        payInfo.extra = extra;
        // The runnable pays with this local reference, so a later pay call that replaces payInfo
        // before the runnable runs cannot change which order goes to the SDK.
        final PayData payData = payInfo;

        mContext.runOnUiThread(new Runnable() {
            public void run() {
                QCentroSDK.getInstance().pay(payData);
                // The field is cleared after the SDK call returns, leaving no order held between
                // payments.
                payInfo = null;
            }
        });

    }

    private void checkAntiStatus() {
        QCentroSDK.getInstance().checkAntiStatus();
    }

    private void openPayLimit() {
        QCentroSDK.getInstance().openPayLimit();
    }

    private void openRealView() {
        QCentroSDK.getInstance().openRealView();
    }

    /**
     * Each alvelia helper sends the SDK a map whose alveliaAction entry chooses the request.
     * Results that the SDK reports come back as action 1200 with a callback_type in the bundle.
     */
    private void checkAlveliaStatus() {
        Map map = new HashMap<>();
        map.put("alveliaAction", "checkAlveliaStatus");
        QCentroSDK.getInstance().openAlvelia(map);
    }

    private void checkMessageAmount() {
        Map map = new HashMap<>();
        map.put("alveliaAction", "checkMessageAmount");
        QCentroSDK.getInstance().openAlvelia(map);
    }

    /**
     * Adds the stored VIP level, role name and player level to the request. Until a playerInfo or
     * uploadUserData message has filled playerVo, these are whatever a new PlayerVo holds.
     */
    private void showQuesPage() {
        Map map = new HashMap();
        map.put("vip", playerVo.vipLevel);
        map.put("username", playerVo.roleName);
        map.put("userlevel", playerVo.playerLevel);
        map.put("alveliaAction", "showQuesPage");
        QCentroSDK.getInstance().openAlvelia(map);
    }

    private void showChatPage() {
        Map map = new HashMap();
        map.put("alveliaAction", "showChatPage");
        QCentroSDK.getInstance().openAlvelia(map);
    }

    private void checkSvipStatus() {
        Map map = new HashMap();
        map.put("alveliaAction", "checkSvipStatus");
        QCentroSDK.getInstance().openAlvelia(map);
    }

    /**
     * Registers the handlers the page can call. sendToNative carries every command, and the three
     * @ handlers only log player state and errors.
     */
    private void setExternalInterfaces() {

        // Each message is first cut at "::" into a command and its argument string, then the
        // argument string is cut at "__" into fields where needed.
        this.nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity", "Get message: " + message);

                // 消息格式：命令::参数1__参数2__...
                String[] messArr = message.split("::");

                Log.d("MainActivity", "messArr.length: " + messArr.length);

                // split drops trailing empty strings. For example, "login::" gives the single
                // element "login", while "joinQQ::abc" gives "joinQQ" and "abc". Commands that
                // read messArr[1] therefore expect a non-empty argument after "::".
                if (messArr.length > 0) {
                    int action = -1;

                    Log.d("MainActivity", "messArr.length>0:" + messArr[0]);
                    if (messArr.length >= 2) {
                        Log.d("MainActivity", "messArr.length>=2! messArr[0]:" + messArr[0]);

                    }

                    // Unknown commands reach default and are ignored.
                    switch (messArr[0]) {
                        case "sendStatistics":
                            // "sendStatistics::0" reports LOGIN_GAME, and any other argument
                            // reports SELECT_SERVER.
                            if ("0".equals(messArr[1])) {
                                sendStatistics(GAME_ACTION.LOGIN_GAME);
                            } else {
                                sendStatistics(GAME_ACTION.SELECT_SERVER);
                            }
                            break;
                        case "joinQQ":
                            // The argument is the group key that joinQQGroup appends to its URI.
                            // The page learns the outcome later through callBackQQOpen in
                            // onActivityResult.
                            joinQQGroup(messArr[1]);
                            break;
                        case "checkAntiStatus":
                            checkAntiStatus();
                            break;
                        case "openRealView":
                            openRealView();
                            break;
                        case "showQuesPage":
                            showQuesPage();
                            break;
                        case "showChatPage":
                            showChatPage();
                            break;
                        case "logoutSDK":
                            // Logging out is posted to the UI thread. The SDK answers with action
                            // 120, which sends loginOut:: to the page.
                            mContext.runOnUiThread(new Runnable() {
                                public void run() {
                                    QCentroSDK.getInstance().logoutSDK();
                                }
                            });
                            break;
                        case "checkSvipStatus":
                            checkSvipStatus();
                            break;
                        case "uploadUserData":
                            // The first field is the event type. For example,
                            // "uploadUserData::2__Ann__30__5" is a level-up to level 30 with VIP
                            // level 5.
                            String[] typeArr = messArr[1].split("__");
                            Log.d("MainActivity", "setExternalInterfaces>>>>>>>>uploadUserData" + typeArr[0]);
                            switch (typeArr[0]) {
                                case "0":
                                    action = 0;
                                    break;
                                case "1":
                                    action = 1;
                                    break;
                                case "2":
                                    action = 2;
                                    break;
                            }

                            // Any first field other than "0", "1" or "2" leaves action at -1, so
                            // no case matches and nothing is uploaded.
                            switch (action) {
                                // Entering a server carries no fields of its own. It uploads the
                                // values already in playerVo, then asks the SDK for the support
                                // message count.
                                case 0://进服
                                    uploadUserData(GAME_ACTION.ENTER_SERVER,
                                            playerVo.roleId,
                                            playerVo.roleName,
                                            playerVo.userId,
                                            playerVo.roleName,
                                            playerVo.serverId,
                                            playerVo.serverName,
                                            playerVo.roleCTime,
                                            playerVo.playerLevel);
                                    checkMessageAmount();
                                    break;
                                case 1: //创建角色
                                    // Creating a role expects seven fields after the type, in the
                                    // order roleId, roleName, serverId, serverName, roleCTime,
                                    // vipLevel, playerLevel. They overwrite playerVo before the
                                    // upload.
                                    playerVo.roleId = typeArr[1];
                                    playerVo.roleName = typeArr[2];
                                    playerVo.serverId = typeArr[3];
                                    playerVo.serverName = typeArr[4];
                                    playerVo.roleCTime = typeArr[5];
                                    playerVo.vipLevel = typeArr[6];
                                    playerVo.playerLevel = typeArr[7];
                                    uploadUserData(GAME_ACTION.CREATE_ROLE,
                                            playerVo.roleId,
                                            playerVo.roleName,
                                            playerVo.userId,
                                            playerVo.roleName,
                                            playerVo.serverId,
                                            playerVo.serverName,
                                            playerVo.roleCTime,
                                            playerVo.playerLevel);
                                    break;
                                case 2://角色升级
                                    // A level-up updates only the name, level and VIP level. Role,
                                    // server and creation time stay as stored earlier.
                                    playerVo.roleName = typeArr[1];
                                    playerVo.playerLevel = typeArr[2];
                                    playerVo.vipLevel = typeArr[3];
                                    uploadUserData(GAME_ACTION.ROLE_LEVEL_UP,
                                            playerVo.roleId,
                                            playerVo.roleName,
                                            playerVo.userId,
                                            playerVo.roleName,
                                            playerVo.serverId,
                                            playerVo.serverName,
                                            playerVo.roleCTime,
                                            playerVo.playerLevel);
                                    break;
                            }
                            break;
                        case "playerInfo":
                            //role+vo
                            String[] info = messArr[1].split("__");
                            // Expects seven fields,
                            // roleId__roleName__serverId__serverName__roleCTime__vipLevel__playerLevel,
                            // and only stores them in playerVo with no SDK call. For example,
                            // "playerInfo::r1__Ann__s1__East__t0__3__20" sets roleId to r1 and
                            // playerLevel to 20.
                            playerVo.roleId = info[0];
                            playerVo.roleName = info[1];
                            playerVo.serverId = info[2];
                            playerVo.serverName = info[3];
                            playerVo.roleCTime = info[4];
                            playerVo.vipLevel = info[5];
                            playerVo.playerLevel = info[6];
                            break;
                        case "login":
                            // Starts SDK login on the UI thread. The result comes back as action
                            // 115, or 111, which starts login again.
                            mContext.runOnUiThread(new Runnable() {
                                public void run() {
                                    QCentroSDK.getInstance().loginSDK();
                                }
                            });
                            break;
                        case "pay":
                            // Expects seven fields:
                            // price__amount__moneyName__exchange__desc__order__extra, e.g.
                            // pay::600__60__gold__10.0__d__o1__x. Price and amount must parse as
                            // int and exchange as float, or NumberFormatException leaves this
                            // callback.
                            String[] payValue = messArr[1].split("__", -1);
                            pay(
                                    Integer.parseInt(payValue[0]),
                                    Integer.parseInt(payValue[1]),
                                    payValue[2],
                                    Float.parseFloat(payValue[3]),
                                    payValue[4],
                                    payValue[5],
                                    payValue[6]
                            );
                            break;
                        case "imgBgFinish":
                            // Setting isStart before the animation stops the network timer from
                            // counting toward a restart from this point on.
                            isStart = true;
                            //动画
                            Animator mAnimator =
                                    AnimatorInflater.loadAnimator(MainActivity.this
                                            .getBaseContext(), R.animator.out_anim);
                            // The out_anim animator runs on the loading image itself.
                            mAnimator.setTarget(image);
                            mAnimator.start();
                            mAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Once the fade ends, the image is taken out of the root
                                    // layout so it no longer covers the game.
                                    nativeAndroid.getRootFrameLayout().removeView(image);

                                    //回收图片
                                    image.setImageBitmap(null);
                                    Drawable drawable = image.getDrawable();
                                    if (drawable != null && drawable instanceof BitmapDrawable) {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                    }

                                    super.onAnimationEnd(animation);
                                }
                            });

                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // The player's state, error and script error reports are only logged and never forwarded
        // or acted upon.
        this.nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Get @onState: " + message);
            }
        });

        this.nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Get @onError: " + message);
            }
        });

        this.nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "Get @onJSError: " + message);
            }
        });

    }

    /**
     * Time at which the last group join intent was started. onActivityResult compares against it
     * to tell a real open from an immediate return.
     */
    private long joinQQTime;

    /**
     * Builds a view intent from a fixed URI prefix plus the given key and starts it with request
     * code 10000. It returns false with a toast when starting it throws, and true otherwise.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key;
        intent.setData(Uri.parse(url));
        try {
            joinQQTime = System.currentTimeMillis();
            startActivityForResult(intent, 10000);
        } catch (Exception e) {
            // When starting the intent throws, no callBackQQOpen message is sent to the page,
            // since no activity result will follow.
            Toast.makeText(this, "未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    @Override
    protected void onPause() {
        // In each lifecycle callback the SDK is told first, then super runs. The player is paused
        // and resumed after super.
        QCentroSDK.getInstance().onPause();
        super.onPause();
        this.nativeAndroid.pause();
    }

    @Override
    protected void onStart() {
        QCentroSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        QCentroSDK.getInstance().onResume();
        super.onResume();
        this.nativeAndroid.resume();
    }

    @Override
    protected void onStop() {
        QCentroSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        QCentroSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // New intents are handed to the SDK before the default handling.
        QCentroSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the SDK first. Only request code 10000, used by joinQQGroup, is
        // also handled here.
        QCentroSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // 立即返回说明手Q未能打开
            long timenow = System.currentTimeMillis();
            // A result that arrives within 300 milliseconds counts as a failed open. For example,
            // started at 1000 and returned at 1250 gives 250, so callBackQQOpen::0 is sent, while
            // a return at 1400 gives 400 and callBackQQOpen::1.
            if (timenow - joinQQTime < 300) {
                Toast.makeText(this, "未安装手Q或安装的版本不支持", Toast.LENGTH_LONG).show();
                nativeAndroid.callExternalInterface("sendToJS", "callBackQQOpen::" + 0);
            } else {
                nativeAndroid.callExternalInterface("sendToJS", "callBackQQOpen::" + 1);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and passed to the SDK's exit flow, so it never finishes the
        // activity directly. Any exit then comes from the SDK's 142 or 144 callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            QCentroSDK.getInstance().exitSDK();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing myTimerRun here stops it from rescheduling itself after the activity is gone.
        QCentroSDK.getInstance().exitSDK();
        QCentroSDK.getInstance().onDestroy();
        checkNetWorkTimer.removeCallbacks(myTimerRun);
        super.onDestroy();
    }

    /**
     * Receives every SDK result as an action code plus a result code, message and bundle. Most
     * codes are logged, and the ones the page needs are forwarded through sendToJS.
     */
    ICommonCallback callback = new ICommonCallback() {
        /**
         * 接收SDK回调信息，按事件类型进行相应处理。
         */
        @Override
        public void commonCallFunc(int action, int resultCode, String msg, Bundle bundle) {
            System.out.print("common Call Func");
            // Codes not listed here fall through to default and are ignored.
            switch (action) {
                case 100://初始化成功
                    System.out.print("sdk初始化成功 ");
                    Log.e("SDK_DEBUG", "Do_Init_Success");
                    break;
                case 101://初始化失败
                    System.out.print("sdk初始化失败");
                    break;
                case 115://登录成功
                    // Assumes a non-null bundle. The uid, token and time go to the page as
                    // loginCallBack::uid__token__time. The statistics, pay limit and alvelia calls
                    // run only after that message.
                    platformuid = bundle.getString("uid");
                    userName = bundle.getString("userName");
                    playerVo.userId = platformuid;
                    playerVo.userName = userName;
                    comsdk_token = bundle.getString("comsdk_token");
                    comsdk_time = bundle.getString("comsdk_time");
                    Log.e("SDK_DEBUG",
                            String.format("Do_Common_Login_Success callback:%s|%s",
                                    platformuid,
                                    comsdk_time
                            ));
                    //login回调成功
                    String signMessage = "loginCallBack::" + platformuid + "__" + comsdk_token + "__" + comsdk_time;
                    Log.d("MainActivity", "nativeAndroid.callExternalInterface() sendToJS: loginCallBack");
                    Log.d("MainActivity", "nativeAndroid.callExternalInterface() sendToJS1111111111 : loginCallBack");
                    nativeAndroid.callExternalInterface("sendToJS", signMessage);
                    sendStatistics(GAME_ACTION.LOGIN_GAME);
                    openPayLimit();
                    checkAlveliaStatus();
                    Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
                    break;
                case 111://登录失败，重新拉起登录
                    // A failed login starts the SDK login again at once, so the login screen
                    // reopens until it succeeds or is cancelled with 113.
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            QCentroSDK.getInstance().loginSDK();
                        }
                    });
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                case 113://取消登录
                    System.out.print("sdk登陆取消");
                    break;
                case 120: //注销返回，调用logoutSDK返回
                    System.out.print("sdk注销成功");
                    Log.d("MainActivity", "sdk注销成功");

                    // Tells the page the user has logged out so it can return to its own login
                    // state.
                    nativeAndroid.callExternalInterface("sendToJS", "loginOut::");
                    break;
                case 121: //注销失败
                    System.out.print("sdk注销失败");
                    break;
                case 142://游戏退出
                    Log.e("MainActivity", "Do_Game_Exit   游戏接收到此信号请直接退出游戏，并且调用exitGame接口通知sdk清理");

                    // The SDK and the player are told to exit before System.exit ends the process,
                    // so the break below is never reached.
                    QCentroSDK.getInstance().exitGame();
                    nativeAndroid.exitGame();
                    System.exit(0);
                    break;
                case 143://游戏退出取消
                    Log.e("MainActivity", "Do_Game_Exit_Cancel   游戏退出取消");
                    break;
                case 144: //游戏退出确认
                    Log.e("MainActivity", "Do_Game_Exit_Confirm   游戏收到此回调后，弹出游戏自己的退出询问框，并自行完成是否退出，假如用户选择了退出的话要调用exitGame进行sdk清理");
                    QCentroSDK.getInstance().exitGame();
                    nativeAndroid.exitGame();
                    System.exit(0);
                    break;
                case 5001: //实名认证状态结果回调
                    System.out.print("实名认证状态结果回调");
                    // When the bundle holds datatocp, its JSON anti_addiction and user_type values
                    // are sent as retuen_anti_sign::value1__value2, for example
                    // retuen_anti_sign::1__2.
                    if (bundle.containsKey("datatocp")) {
                        // 处理数据
                        try {
                            String resultdatatocp = (String) bundle.get("datatocp");
                            JSONObject json = new JSONObject(resultdatatocp);
                            // json.get throws JSONException when a key is missing. That exception
                            // is caught below, and no message is sent in that case.
                            String cpAnti_addiction = json.get("anti_addiction").toString().trim();
                            String cpUser_type = json.get("user_type").toString().trim();
                            nativeAndroid.callExternalInterface("sendToJS", "retuen_anti_sign::" + cpAnti_addiction + "__" + cpUser_type);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Once datatocp is present the method returns whether or not the parse
                        // worked.
                        return;
                    }
                    break;
                case 1200: //客服接入回调
                    // A null bundle ends the callback here, since every branch below reads from
                    // it.
                    if (bundle == null)
                        return;
                    System.out.print("客服");
                    // The callback_type entry tells apart the results of the checkAlveliaStatus,
                    // checkSvipStatus and checkMessageAmount requests. Each branch reads its data
                    // bundle only when code is 1.
                    if ("checkAlveliaStatusResult".equals(bundle.getString("callback_type"))) {
                        //客服接口检查回调
                        if (bundle.getInt("code") == 1) {
                            Bundle b = bundle.getBundle("data");
                            int show_sup_system = b.getInt("show_sup_system");
                        }

                    } else if ("checkSvipStatusResult".equals(bundle.getString("callback_type"))) {
                        //超级会员结果回调
                        int code = bundle.getInt("code");
                        if (code == 1) {
                            Bundle b = bundle.getBundle("data");
                            int isSVIPUser = b.getInt("show_svip");
                            int is_auth = b.getInt("is_auth");
                        }

                    } else if ("checkMessageAmountResult".equals(bundle.getString("callback_type"))) {
                        int code = bundle.getInt("code");
                        if (code == 1) {
                            Bundle b = bundle.getBundle("data");
                            int showPoint = b.getInt("show_point");
                            int nextTime = b.getInt("next_time");
                            int timeInterval = b.getInt("time_interval");
                        }
                    }
                    break;
                case 4000: //充值限制提示
                    // A null bundle or one without pay_msg shows nothing.
                    if (bundle == null) return;
                    if (bundle.containsKey("pay_msg")) {
                        String tips_type = bundle.getString("type");
                        String message = bundle.getString("pay_msg");
                        // Type "1" shows the message with a single acknowledge button. Type "2"
                        // offers a button that opens the SDK's real-name view. Any other type
                        // shows no dialog.
                        if (tips_type != null && tips_type.equals("1")) {
                            new AlertDialog.Builder(mContext).setTitle("健康游戏提示").setMessage(message).setPositiveButton("我知道了", null).show();
                        } else if (tips_type != null && tips_type.equals("2")) {
                            new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage(message).setPositiveButton("前往认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openRealView();
                                }
                            }).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
