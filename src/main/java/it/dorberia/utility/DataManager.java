/*
 * Keeps the app's local state in one SnappyDB key-value store named dorberia_db, opened once and
 * reached through a lazily created singleton. Each value lives under a fixed string key, and most
 * members come in save/get/delete groups that wrap a single put, get or del call. A few keys end
 * with the logged user's id, so those calls first read the stored user and only work after
 * saveLoggedUser has run. Every store error is caught and logged instead of thrown, so callers get
 * a default: null, 0, false, an empty string or, for first login, true.
 */
package it.dorberia.utility;

import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.snappydb.DB;
import com.snappydb.SnappyDB;

import it.dorberia.App;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.Configuration;
import it.dorberia.model.Gallery;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DataManager {

    /**
     * Created on the first call to initInstance or getInstance; the null check makes later calls
     * keep that same object.
     */
    private static DataManager instance;

    public static void initInstance() {
        if (instance == null) {
            // Create the new instance
            instance = new DataManager();
        }
    }

    /**
     * Creates the instance on demand, so callers need not call initInstance beforehand.
     */
    public static DataManager getInstance() {
        initInstance();
        return instance;
    }

    /**
     * Private, so instances come only through getInstance; building one also opens the store.
     */
    private DataManager() {
        // Constructor hidden
        instantiateDb();
    }

    /**
     * Static, so the open store is shared across instances; it stays null if opening failed, and
     * then each later call on it throws inside its try block and the method falls back to its
     * default.
     */
    private static DB mDb;

    private void instantiateDb() {
        // The null check means the store is opened at most once even if another instance is built.
        if (mDb == null)
            try {
                // Uses the context returned by App.getAppContext to locate or create the store
                // named dorberia_db.
                mDb = new SnappyDB.Builder(App.getAppContext()).name("dorberia_db").build();
                Logger.d("DB instantiated!");
            } catch (Exception e) {
                Logger.e(e, "DB instantiation error");
            }
    }

    /**
     * Gives direct access for keys this class doesn't wrap; returns null when opening the store
     * failed.
     */
    public DB getDb() {
        return mDb;
    }

    /**
     * A user counts as logged in when reading key user succeeds; the object read is not inspected,
     * and a missing key or an unopened store ends in the catch and yields false.
     */
    public boolean isUserLoggedIn() {
        try {
           User u = mDb.getObject("user", User.class);
           return true;
        } catch (Exception e) {
            Logger.e(e, null);
        }
        return false;
    }

    /**
     * Replaces any user already stored; the user-scoped keys order_, shop_ and login_ take their
     * id from this entry.
     */
    public  void saveLoggedUser(User user) {
        try {
            mDb.put("user", user);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * The User created first is replaced on success and not returned on failure, where the result
     * is null.
     */
    public  User getLoggedUser() {
        User u = new User();
        try {
            u = mDb.getObject("user", User.class);
            return u;
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    /**
     * Kept under a key separate from user, so deleteLoggedUser leaves it in place.
     */
    public  void saveLastLogin(User user) {
        try {
            mDb.put("last-login", user);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no last login was saved or the read fails.
     */
    public  User getLastLogin() {
        User u = new User();
        try {
            u = mDb.getObject("last-login", User.class);
            return u;
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void saveToken(String token) {
        try {
            mDb.put("token", token);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Starts from an empty string, so a failed read returns an empty string rather than null.
     */
    public String getToken() {
        String prizeFile="";
        try {
            prizeFile = mDb.get("token");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return prizeFile;
    }

    /**
     * Removes only the token; the user entry stays, so isUserLoggedIn still reports true
     * afterwards.
     */
    public void deleteToken() {
        try {
            mDb.del("token");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Both deletes share one try block, so if removing user throws, the token delete is skipped
     * and the token stays stored.
     */
    public void deleteLoggedUser() {
        try {
            mDb.del("user");
            mDb.del("token");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Collects every entry whose key begins with notification, in the order findKeys returns the
     * keys; returns null, not an empty list, if the key search or any read fails.
     */
    public ArrayList<Notification> getReadNotifications () {
        ArrayList<Notification> notifications = new ArrayList<>();
        try {
            String[] keys = mDb.findKeys("notification");
            for (String s : keys) {
                notifications.add(mDb.getObject(s, Notification.class));
            }
            return notifications;
        } catch (Exception e) {
            Logger.e(e, "errore Db");
            return null;
        }
    }

    /**
     * Writes the list under notification0, notification1 and so on in list order, overwriting
     * entries at those indexes; stored entries with higher indexes are left as they are.
     */
    public void setReadNotifications (List<Notification> notifications) {
        try {
            int i = 0;
            for (Notification not : notifications) {
                mDb.put("notification"+i, not);
                i++;
            }
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns true when a matching notification is already stored or when the check or write
     * fails, and false only after a new entry was written.
     */
    public boolean saveNotification (Notification notification) {
        try {
            boolean alreadySaved = false;
            // If the read fails this is null, the loop below throws, and the catch returns true so
            // nothing is written.
            ArrayList<Notification> notifications = getReadNotifications();
                for (Notification n : notifications) {
                    // A duplicate needs both the same id and an equal type; the loop keeps going
                    // after a match because only the flag matters.
                    if (n.getId() == notification.getId() && n.getType().equals(notification.getType()))
                        alreadySaved = true;
                }
                if (!alreadySaved) {
                    // The next index is the current count of notification keys; with notification0
                    // to notification2 stored, n is 3 and the new entry goes to notification3.
                    int n = mDb.findKeys("notification").length;
                    mDb.put("notification"+n, notification);
                }
            return alreadySaved;
        } catch (Exception e) {
            Logger.e(e, "errore Db");
            return true;
        }
    }

    /**
     * Removes each key found by the notification prefix; a failure part way leaves the remaining
     * keys stored.
     */
    public void deleteReadNotifications() {
        try {
            String[] keys = mDb.findKeys("notification");
            for (String s : keys) {
                mDb.del(s);
            }
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Stored as an int so getBadge can read it back with getInt.
     */
    public void saveBadge(int badge) {
        try {
            mDb.putInt("badge", badge);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteBadge() {
        try {
            mDb.del("badge");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when the key is missing or the read fails, so a stored 0 and no value look the
     * same to callers.
     */
    public int getBadge() {
        try {
            return mDb.getInt("badge");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    /**
     * The parameter is named badge but its value is written under key prize.
     */
    public void saveNumberPrize(int badge) {
        try {
            mDb.putInt("prize", badge);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteNumberPrize() {
        try {
            mDb.del("prize");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when no prize count was saved or the read fails.
     */
    public int getNumberPrize() {
        try {
            return mDb.getInt("prize");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    /**
     * The key ends with the logged user's id, so each user keeps a separate order; with no stored
     * user getLoggedUser returns null, the id lookup throws, and the catch logs it so nothing is
     * saved.
     */
    public void saveCurrentOrder(Order order) {
        try {
            mDb.put("order_" + getLoggedUser().getUser_id(), order);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Reads the same user-scoped key that saveCurrentOrder writes; null when there is no user, no
     * order or a read error.
     */
    public Order getCurrentOrder() {
        try {
            return mDb.getObject("order_" + getLoggedUser().getUser_id(), Order.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    /**
     * Removes only the current user's order; order_ entries of other user ids stay stored.
     */
    public void deleteCurrentOrder() {
        try {
            mDb.del("order_" + getLoggedUser().getUser_id());
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Scoped by the logged user's id in the same way as the current order, with the same behaviour
     * when no user is stored.
     */
    public void saveCurrentShop(Shop shop) {
        try {
            mDb.put("shop_" + getLoggedUser().getUser_id(), shop);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when there is no stored user, no shop for that user or a read error.
     */
    public Shop getCurrentShop() {
        try {
            return mDb.getObject("shop_" + getLoggedUser().getUser_id(), Shop.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteCurrentShop() {
        try {
            mDb.del("shop_" + getLoggedUser().getUser_id());
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Overwrites any earlier count under numberMeal.
     */
    public void saveNumberMeal(int numberMeal) {
        try {
            mDb.putInt("numberMeal", numberMeal);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteNumberMeal() {
        try {
            mDb.del("numberMeal");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when the count is missing or the read fails.
     */
    public int getNumberMeal() {
        try {
            return mDb.getInt("numberMeal");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    /**
     * Stored as an int under orderId, independent of the user-scoped order entry.
     */
    public void saveOrderId(int orderId) {
        try {
            mDb.putInt("orderId", orderId);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteOrderId() {
        try {
            mDb.del("orderId");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when no id was saved, so callers cannot tell an unsaved id from a stored 0.
     */
    public int getOrderId() {
        try {
            return mDb.getInt("orderId");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    /**
     * Converts the list to an array so it can be read back with getObjectArray; a null list throws
     * inside the try and nothing is written.
     */
    public void saveGroups(List<ArticleGroup> groupList) {
        try {
            ArticleGroup[] groups = groupList.toArray(new ArticleGroup[groupList.size()]);
            mDb.put("article_groups", groups);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array read, so adding or removing items
     * throws; returns null when nothing was saved or the read fails.
     */
    public List<ArticleGroup> getGroups() {
        try {
            ArticleGroup[] groups = mDb.getObjectArray("article_groups", ArticleGroup.class);
            return Arrays.asList(groups);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteGroups() {
        try {
            mDb.del("article_groups");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Same array conversion as saveGroups, under key articles.
     */
    public void saveArticles(List<Article> articleList) {
        try {
            Article[] articles = articleList.toArray(new Article[articleList.size()]);
            mDb.put("articles", articles);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns a fixed-size list backed by the stored array, or null when nothing was saved or
     * reading fails.
     */
    public List<Article> getArticles() {
        try {
            Article[] articles = mDb.getObjectArray("articles", Article.class);
            return Arrays.asList(articles);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteArticles() {
        try {
            mDb.del("articles");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Stores the Fragment object itself under one key, replacing any earlier one.
     */
    public void saveFragment(Fragment fragment) {
        try {
            mDb.put("fragment", fragment);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no fragment was stored or it cannot be read back as a Fragment.
     */
    public Fragment getFragment() {
        try {
            return mDb.getObject("fragment", Fragment.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    /**
     * Returns what saveStatus last stored under key status; a missing key or read error gives
     * false.
     */
    public boolean isWorkingOffline() {
        try {
            return mDb.getBoolean("status");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return false;
    }

    public void saveStatus(boolean status) {
        try {
            mDb.putBoolean("status", status);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns false when signUp was never set or cannot be read.
     */
    public boolean isSignedUp() {
        try {
            return mDb.getBoolean("signUp");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return false;
    }

    public void setSignUp(boolean signedUp) {
        try {
            mDb.putBoolean("signUp", signedUp);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Keyed by the logged user's id; unlike the other flags it defaults to true when the key is
     * missing, so a user seen for the first time counts as a first login until setFirstLogin
     * stores a value.
     */
    public boolean isFirstLogin() {
        try {
            return mDb.getBoolean("login_" + getLoggedUser().getUser_id());
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return true;
    }

    /**
     * With no stored user the key cannot be built, the exception is logged and nothing is written.
     */
    public void setFirstLogin(boolean isFirst) {
        try {
            mDb.putBoolean("login_" + getLoggedUser().getUser_id(), isFirst);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void saveSeatname(String seatname) {
        try {
            mDb.put("seatname", seatname);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns an empty string when the read fails.
     */
    public String getSeatname() {
        String seatname="";
        try {
            seatname = mDb.get("seatname");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return seatname;
    }

    public void deleteSeatname() {
        try {
            mDb.del("seatname");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns false when the flag was never set or cannot be read.
     */
    public boolean isTigelleAdded() {
        try {
            return mDb.getBoolean("tigelleAdded");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return false;
    }

    public void setTigelleAdded(boolean added) {
        try {
            mDb.putBoolean("tigelleAdded", added);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Stored beside the articles list under its own key, so deleteArticles does not remove it.
     */
    public void saveArticlesHash(String hash) {
        try {
            mDb.put("articles_hash", hash);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteArticlesHash() {
        try {
            mDb.del("articles_hash");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns an empty string when no hash was stored or the read fails.
     */
    public String getArticlesHash() {
        String hash="";
        try {
            hash = mDb.get("articles_hash");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return hash;
    }

    /**
     * Kept separately from the groups array, so deleteGroups leaves it in place.
     */
    public void saveArticleGroupsHash(String hash) {
        try {
            mDb.put("article_groups_hash", hash);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteArticleGroupsHash() {
        try {
            mDb.del("article_groups_hash");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns an empty string when no hash was stored or the read fails.
     */
    public String getArticleGroupsHash() {
        String hash="";
        try {
            hash = mDb.get("article_groups_hash");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return hash;
    }

    /**
     * Stores the Date object; getLastOrderDate reads it back as a Date.
     */
    public void saveLastOrderDate(Date date) {
        try {
            mDb.put("last_order_date", date);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no date was saved or reading fails.
     */
    public Date getLastOrderDate() {
        try {
            return mDb.getObject("last_order_date", Date.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteLastOrderDate() {
        try {
            mDb.del("last_order_date");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void saveLastOrderTable(int table) {
        try {
            mDb.putInt("last_order_table", table);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when no table was saved or the read fails.
     */
    public int getLastOrderTable() {
        try {
            return mDb.getInt("last_order_table");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    public void deleteLastOrderTable() {
        try {
            mDb.del("last_order_table");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Overwrites any id stored earlier under fcmId.
     */
    public void saveFcmId(String fcmId) {
        try {
            mDb.put("fcmId", fcmId);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns an empty string rather than null when the id is missing or the read fails.
     */
    public String getFcmId() {
        try {
            return mDb.get("fcmId");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return "";
    }

    public void deleteFcmId() {
        try {
            mDb.del("fcmId");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns false when the flag was never set or cannot be read.
     */
    public boolean isShopChosen() {
        try {
            return mDb.getBoolean("shopChosen");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return false;
    }

    public void setShopChosen(boolean shopChosen) {
        try {
            mDb.putBoolean("shopChosen", shopChosen);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void saveNumberVersion(int version) {
        try {
            mDb.putInt("version", version);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteNumberVersion() {
        try {
            mDb.del("version");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when no version was saved or the read fails.
     */
    public int getNumberVersion() {
        try {
            return mDb.getInt("version");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    public void saveBasketNumber(int number) {
        try {
            mDb.putInt("basket_num", number);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    public void deleteBasketNumber() {
        try {
            mDb.del("basket_num");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns 0 when no basket count was saved or the read fails.
     */
    public int getBasketNumber() {
        try {
            return mDb.getInt("basket_num");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return 0;
    }

    /**
     * Unlike saveCurrentOrder this key does not include the user id, so one basket entry is shared
     * by whichever user is logged in.
     */
    public void saveCurrentBasket(Order order) {
        try {
            mDb.put("basket", order);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no basket was saved or reading fails.
     */
    public Order getCurrentBasket() {
        try {
            return mDb.getObject("basket", Order.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteCurrentBasket() {
        try {
            mDb.del("basket");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Save the degustazione number of meals
     * @param numberSeat the number
     * @param seatType the type
     */
    public void saveDegustazioneNumber(int numberSeat, int seatType) {
        // seatType ids: classica, sfiziosa, vegetariana, golosa
        switch (seatType) {
            // Each recognised seatType is written under its own key; any other value matches no
            // case and stores nothing.
            case 50631140:
                try {
                    mDb.putInt("classica_num", numberSeat);
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                break;
            case 50631141:
                try {
                    mDb.putInt("sfiziosa_num", numberSeat);
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                break;
            case 50631142:
                try {
                    mDb.putInt("vegetariana_num", numberSeat);
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                break;
            case 50631175:
                try {
                    mDb.putInt("golosa_num", numberSeat);
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                break;
        }
    }

    /**
     * Clears the four counts in one try block, so an error on an earlier delete skips the later
     * ones.
     */
    public void deleteDegustazioneNumber() {
        try {
            mDb.del("classica_num");
            mDb.del("sfiziosa_num");
            mDb.del("vegetariana_num");
            mDb.del("golosa_num");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Uses the same seatType-to-key mapping as saveDegustazioneNumber; a missing key or a read
     * error gives 0 for that case.
     */
    public int getDegustazioneNumber(int seatType) {
        switch (seatType) {
            case 50631140:
                try {
                    return mDb.getInt("classica_num");
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                return 0;
            case 50631141:
                try {
                    return mDb.getInt("sfiziosa_num");
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                return 0;
            case 50631142:
                try {
                    return mDb.getInt("vegetariana_num");
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                return 0;
            case 50631175:
                try {
                    return mDb.getInt("golosa_num");
                } catch (Exception e) {
                    Logger.e(e, "errore Db");
                }
                return 0;
        }
        // Reached only for a seatType that matches no case.
        return 0;
    }

    /**
     * Replaces any gallery stored earlier under key gallery.
     */
    public void saveGallery(Gallery gallery) {
        try {
            mDb.put("gallery", gallery);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no gallery was saved or reading fails.
     */
    public Gallery getGallery() {
        try {
            return mDb.getObject("gallery", Gallery.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteGallery() {
        try {
            mDb.del("gallery");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Stored as a Gallery under its own key, separate from the gallery entry, so each can be
     * replaced or deleted alone.
     */
    public void saveTutorial(Gallery tutorial) {
        try {
            mDb.put("tutorial", tutorial);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no tutorial was saved or reading fails.
     */
    public Gallery getTutorial() {
        try {
            return mDb.getObject("tutorial", Gallery.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteTutorial() {
        try {
            mDb.del("tutorial");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Replaces any configuration stored earlier.
     */
    public void saveConfiguration(Configuration configuration) {
        try {
            mDb.put("configuration", configuration);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }

    /**
     * Returns null when no configuration was saved or reading fails.
     */
    public Configuration getConfiguration() {
        try {
            return mDb.getObject("configuration", Configuration.class);
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
        return null;
    }

    public void deleteConfiguration() {
        try {
            mDb.del("configuration");
        } catch (Exception e) {
            Logger.e(e, "errore Db");
        }
    }
}
