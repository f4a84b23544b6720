/*
 * Declares five callbacks an address list can raise. Four of them carry the row position.
 */
package com.daldelia.kekeyouli.mine;

public interface AddressAdapterListener {
    void setOnCheckAddress(int position, boolean is_selected);

    void setOnEditAddress(int position);

    void setDelete(int position);

    void setaddAddress();

    void setSendToOrderSure(int position);
}
