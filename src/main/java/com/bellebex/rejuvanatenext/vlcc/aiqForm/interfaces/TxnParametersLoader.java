/*
 * Declares one callback that receives a HashMap of String keys to String values.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces;

import java.util.HashMap;

public interface TxnParametersLoader {
    void onTxnParametersLoad(HashMap<String, String> txnParams);
}
