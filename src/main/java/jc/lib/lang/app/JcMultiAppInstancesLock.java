package jc.lib.lang.app;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

/**Disallows multiple application instances by locking a file in a global temporary folder.*/
@SuppressWarnings("nls")
public class JcMultiAppInstancesLock {

	public static final String REG_KEY = "appinstancelock-globaltempdir";
	public static final String DEFAULT_LOCKFILE_NAME = "process.lock";
	private final File mLockFile;
	private final RandomAccessFile mRandomAccessFile;
	private final FileChannel mLockChannel;
	private final FileLock mFileLock;

	public static class MultipleAppInstancesRunningException extends IOException {
		private static final long serialVersionUID = 8035944731863877785L;
		public MultipleAppInstancesRunningException(Throwable pCause) {
			super("Two instances cannot run at the same time!", pCause);
		}
	}

	/**Throws {@link MultipleAppInstancesRunningException} if the lock file cannot be locked,
	 * e.g. because another instance already holds the lock.*/
	public JcMultiAppInstancesLock(Class<?> pYourMainClass, boolean pLockSystemWide, String oLockFilename) throws MultipleAppInstancesRunningException {
		try {
			// Throws IOException if no writable folder can be found; the catch below turns that
			// into MultipleAppInstancesRunningException.
			final File globalTempDir = getGlobalTemporaryFolder(pYourMainClass, pLockSystemWide); // get global temp folder (user writable!);
			final String lockFilename = oLockFilename != null ? oLockFilename : DEFAULT_LOCKFILE_NAME; // choose lockfilename

			mLockFile = new File(globalTempDir, lockFilename); // define process lock file.

			mRandomAccessFile = new RandomAccessFile(mLockFile, "rw"); // open the file for random read/write access.
			mLockChannel = mRandomAccessFile.getChannel(); // get the channel for random file read/write.
			// tryLock returns null rather than blocking when another process holds an overlapping
			// lock; it does not guard against threads of this same JVM.
			mFileLock = mLockChannel.tryLock(); // Try to acquire an exclusive lock on the whole file.

			// Releases the channel and file opened so far before throwing, so a failed attempt
			// leaves no open handle.
			if (mFileLock == null) {
				releaseLock();
				throw new MultipleAppInstancesRunningException(null);
			}

			//----
			Runtime.getRuntime().addShutdownHook( //add thread to release file channel when JVM exits.
					new Thread(
							() -> releaseLock(),
							REG_KEY
							)
					);

		} catch (final Exception pE) {
			releaseLock();
			// Every failure, including I/O errors that have nothing to do with another instance,
			// is reported as MultipleAppInstancesRunningException with the original as cause.
			throw new MultipleAppInstancesRunningException(pE);
		}
	}

	/** Throws {@link MultipleAppInstancesRunningException} if the lock file cannot be locked.<br>
	 * Uses the current user environment and the default lock file name.*/
	public JcMultiAppInstancesLock(Class<?> pYourMainClass) throws MultipleAppInstancesRunningException {
		// Locks in the per-user preferences node with the default lock file name.
		this(pYourMainClass, false, null);
	}

	//  ===========================================================================================================================================================================================================================
	/** Releases the lock, closes the file and, if this instance held the lock, deletes the lock file. */
	public void releaseLock() {
		// Taken before the release: a second call, such as the exit hook's after an explicit
		// release, must not delete a file that another instance has locked since.
		final boolean held = mFileLock != null && mFileLock.isValid();

		// Release order matters: the lock before its channel, then the file; each step swallows
		// its own IOException so the later steps still run.
		try { if (mFileLock != null)			mFileLock			.release(); 	} catch (final IOException pE1) {}
		try { if (mLockChannel != null)			mLockChannel		.close(); 		} catch (final IOException pE)  {}
		try { if (mRandomAccessFile != null)	mRandomAccessFile	.close(); 		} catch (final IOException pE)  {}
		if(mLockFile != null && held) {
			final boolean wasDeleted = mLockFile	.delete(); 		// delete created temporary lock file
			if(wasDeleted == false) {
				// Falls back to deletion at JVM exit if the file cannot be removed now.
				mLockFile	.deleteOnExit(); 	// delete created temporary lock file upon shutdown
			}
		}

	}

	//  ===========================================================================================================================================================================================================================
	/**Returns the temporary folder stored in the preferences, or finds a new writable one and stores it there.*/
	public static File getGlobalTemporaryFolder(Class<?> pYourMainClass, boolean pLockSystemWide) throws IOException {
		// The system node may need elevated rights to write; the user node is per user, so two
		// users may end up with different folders.
		final Preferences prefs = pLockSystemWide ? Preferences.systemNodeForPackage(pYourMainClass) : Preferences.userNodeForPackage(pYourMainClass);
		final String regval = prefs.get(REG_KEY, null);
		File tempDir = regval == null ? null : new File(regval).getAbsoluteFile();
		final boolean needNewTempDir =
					tempDir == null
			||	!tempDir.exists()
			||	!tempDir.isDirectory()
			||	!tempDir.canWrite()
			;
		// A folder stored in the preferences is reused only while it still exists, is a directory
		// and is writable.
		if (!needNewTempDir) return tempDir;

		// else: fetch new temp dir
		tempDir = getAbsoluteWritableTempDirectory();
		if (tempDir == null) throw new IOException("Could not find a global temporary folder!");
		// store new temp dir
		prefs.put(REG_KEY, tempDir.getAbsolutePath());
		return tempDir;
	}
	//  ===========================================================================================================================================================================================================================
	private static File getAbsoluteWritableTempDirectory() {
		File ret = null;

		// java.io.tmpdir, then TEMP, then TMP
		if ((ret = getJavaIoTmpdir  ()) != null) return ret;
		if ((ret = getTemp          ()) != null) return ret;
		if ((ret = getTMP           ()) != null) return ret;

		// "Workaround"
		try {
			// Creates a real file only to learn the default temp folder from its parent; the file
			// is deleted at once.
			final File temp = File.createTempFile("temp-file-name", ".tmp");

			//Get temporary file path
			if (temp != null) {
				temp.delete();
				return temp.getParentFile();
			}
		} catch (final IOException e) {}

		// another "workaround"
		try {
			final Path temp = Files.createTempDirectory ("tmpDirPrefix");
			if (temp == null) return null;
			final File f = temp.toFile();
			// Deletes the empty directory just created and returns its parent.
			f.delete();
			return f.getParentFile();
		} catch (final IOException e) {}
		return null;
	}
	//  ===========================================================================================================================================================================================================================
	private static File getJavaIoTmpdir () { return toValidTempDir(System.getProperty  ("java.io.tmpdir")); }
	private static File getTemp         () { return toValidTempDir(System.getenv      ("TEMP")         ); }
	private static File getTMP          () { return toValidTempDir(System.getenv      ("TMP")          ); }
	//  ===========================================================================================================================================================================================================================
	private static File toValidTempDir(String pValue) {
		// Blank or whitespace-only values count as unset.
		if (pValue==null || pValue.trim().length()<1) return null;

		final File f = new File(pValue);
		return
			   f.exists()
			&& f.isDirectory()
			&& f.canWrite()
			? f.getAbsoluteFile()
			: null;
	}
}
