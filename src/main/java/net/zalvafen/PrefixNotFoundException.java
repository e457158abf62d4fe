/*
 * A checked exception that only carries a message, passed to Exception.
 */
package net.zalvafen;

public class PrefixNotFoundException extends Exception {
    
    public PrefixNotFoundException(String message) {
        super(message);
    }
}
