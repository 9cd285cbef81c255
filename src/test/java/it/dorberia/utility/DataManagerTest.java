/*
 * Unit tests of DataManager's stored session: the logged user, the token and a current order kept
 * per user, plus the values it returns when nothing is stored. Every call goes through the
 * getInstance singleton.
 */
package it.dorberia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.dorberia.AppTestBase;
import it.dorberia.model.Article;
import it.dorberia.model.Order;
import it.dorberia.model.User;

import org.junit.Test;

import java.util.ArrayList;

/** Each test starts from a fresh install (AppTestBase forgets the store of the test before). */
public class DataManagerTest extends AppTestBase {

    @Test
    public void keepsLoggedUserTokenAndOrderPerUser() {
        DataManager dm = DataManager.getInstance();
        dm.saveLoggedUser(user(7, "Anna"));
        dm.saveToken("tok-7");
        dm.saveCurrentOrder(order(70, "Margherita"));

        assertTrue(dm.isUserLoggedIn());
        assertEquals(7, dm.getLoggedUser().getUser_id());
        assertEquals("Anna", dm.getLoggedUser().getName());
        assertEquals("tok-7", dm.getToken());
        assertEquals(70, dm.getCurrentOrder().id);
        assertEquals("Margherita", dm.getCurrentOrder().items.get(0).getName());

        // Switching the logged user switches which order is read back. The new user starts with
        // none.
        dm.saveLoggedUser(user(8, "Bruno"));
        assertNull(dm.getCurrentOrder());
        dm.saveCurrentOrder(order(80, "Diavola"));
        assertEquals(80, dm.getCurrentOrder().id);

        // Logging the first user back in brings their order back, so orders are kept per user id
        // and not overwritten by another user's.
        dm.saveLoggedUser(user(7, "Anna"));
        assertEquals(70, dm.getCurrentOrder().id);

        dm.deleteLoggedUser();
        assertFalse(dm.isUserLoggedIn());
        // After logout the token reads as an empty string, not null, the same as in the defaults
        // test.
        assertEquals("", dm.getToken());
    }

    @Test
    public void answersDefaultsWhenNothingIsStored() {
        DataManager dm = DataManager.getInstance();

        assertFalse(dm.isUserLoggedIn());
        assertNull(dm.getLoggedUser());
        assertEquals("", dm.getToken());
        assertNull(dm.getCurrentOrder());
        assertNull(dm.getCurrentShop());
        assertTrue(dm.isFirstLogin());
        assertEquals(0, dm.getBadge());
        assertEquals("", dm.getSeatname());
        assertNull(dm.getGroups());
        assertNull(dm.getGallery());
    }

    private static User user(int id, String name) {
        User u = new User();
        // The id is set as a field, as User exposes it directly.
        u.user_id = id;
        u.setName(name);
        return u;
    }

    private static Order order(int id, String article) {
        Order o = new Order();
        o.id = id;
        o.items = new ArrayList<>();
        Article a = new Article();
        a.setName(article);
        o.items.add(a);
        return o;
    }
}
