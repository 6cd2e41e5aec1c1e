/*
 * Checked exception that RequestHandlerImpl.getBaseUrl throws when no stored domain is found;
 * start catches it and reports onPostExecute(null).
 */
package com.bellebex.rejuvanatenext.vlcc.Async;

public class DomainNotFoundException extends Exception {

    public static final long serialVersionUID = 1L;

    public DomainNotFoundException() {
        super();
    }

    public DomainNotFoundException(String msg) {
        super(msg);
    }

    public DomainNotFoundException(Throwable t) {
        super(t);
    }

    public DomainNotFoundException(String msg, Throwable t) {
        super(msg, t);
    }
}
