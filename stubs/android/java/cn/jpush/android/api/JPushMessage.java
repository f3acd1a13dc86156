/** Stand-in for the JPush SDK's JPushMessage: the result of an alias or tag operation. */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushMessage implements Serializable {

    private final boolean tagOperation;

    private final int sequence;

    private final int errorCode;

    private final String alias;

    private final LinkedHashSet<String> tags;

    JPushMessage(boolean tagOperation, int sequence, int errorCode, String alias, Set<String> tags) {
        this.tagOperation = tagOperation;
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags == null ? null : new LinkedHashSet<>(tags);
    }

    /**
     * True for a tag operation, false for an alias operation (not in the SDK; the receiver
     * stand-in picks its callback by it).
     */
    public boolean isTagOperation() {
        return tagOperation;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }
}
