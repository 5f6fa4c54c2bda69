/*
 * Suspension state for BackupRestoreManager.repackRecording. Its fields keep the backup file, user
 * DAO, and source and target paths across suspensions. Resuming re-enters that method with null
 * arguments and this object.
 */
package app.backup;

import com.velroren.sdk.android.data.db.UserDao;

import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RestoreContinuation extends ContinuationImpl {
    public final BackupRestoreManager owner;
    public Object result;
    public int label;
    public File backupFile;
    public UserDao userDao;
    public String sourcePath;
    public String targetPath;

    public RestoreContinuation(BackupRestoreManager backupRestoreManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = backupRestoreManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        try {
            return BackupRestoreManager.repackRecording(this.owner, null, null, null, null, this);
        } catch (Exception e) {
            // The generic cast is erased at runtime, so rethrow throws the original exception
            // unchanged. This includes checked exceptions, such as the crypto ones, without this
            // method declaring them.
            throw RestoreContinuation.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
