/*
 * Binder interface exposing a name, label, item list, status code, token and extras bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface ServiceInterface extends IInterface {

    String getName();

    String getLabel();

    List getItems();

    StatusCode getStatus();

    String getToken();

    Bundle getExtras();
}
