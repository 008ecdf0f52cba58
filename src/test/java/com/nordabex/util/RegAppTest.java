/*
 * Sets up RegApp's two data files in the working folder, then checks the trial and unlock state
 * after construction. Each test starts from the install copy of IOholder.dat with DataClassReg.dat
 * deleted. A second RegApp then sees the same master key and days left as the first.
 */
package com.nordabex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;

/** RegApp works in the working folder, which surefire sets to target/test-run. */
public class RegAppTest {

	@Before
	public void fresh_install() throws Exception {
		// basedir is the project folder, as passed by surefire, and the copy replaces whatever an
		// earlier test left.
		Files.copy(Paths.get(System.getProperty("basedir"), "install", "IOholder.dat"),
				Paths.get("IOholder.dat"), StandardCopyOption.REPLACE_EXISTING);
		new File("DataClassReg.dat").delete();
	}

	@Test
	public void fresh_install_starts_a_locked_30_day_trial_that_lasts_between_starts() {
		RegApp registration = new RegApp();
		assertFalse(registration.isUnlock());
		assertTrue(registration.isIn_trial());
		assertEquals(30, registration.getDays_left());
		assertTrue(registration.getMaster_key().length() >= 5);

		RegApp next_start = new RegApp();
		assertFalse(next_start.isUnlock());
		assertTrue(next_start.isIn_trial());
		assertEquals(30, next_start.getDays_left());
		assertEquals(registration.getMaster_key(), next_start.getMaster_key());
	}

	@Test
	public void wrong_or_empty_password_leaves_it_locked() {
		RegApp registration = new RegApp();
		// Neither a wrong nor an empty password unlocks, and a new RegApp created afterwards also
		// reads as locked.
		registration.try_pass("wrong password");
		assertFalse(registration.isUnlock());
		registration.try_pass("");
		assertFalse(registration.isUnlock());
		assertFalse(new RegApp().isUnlock());
	}

	@Test
	public void trial_started_31_days_ago_has_expired() throws Exception {
		int code = 7;
		// Both files are written by hand with ObjectOutputStream: the key file holds a string, the
		// int code and a string, and the trial file holds two longs, a double, a string and four
		// longs.
		ObjectOutputStream keys = new ObjectOutputStream(new FileOutputStream("IOholder.dat"));
		keys.writeUTF("KEYKEY");
		keys.writeInt(code);
		keys.writeUTF("lo");
		keys.close();
		ObjectOutputStream trial = new ObjectOutputStream(new FileOutputStream("DataClassReg.dat"));
		trial.writeLong(0);
		trial.writeLong(0);
		// The start time is stored divided by the code, here 7. Thirty-one days back is 31 ×
		// 86,400,000 = 2,678,400,000 ms, one day past the 30-day trial.
		trial.writeDouble((System.currentTimeMillis() - 31 * 86400000.0) / code);
		trial.writeUTF("");
		for (int idx = 0; idx < 4; idx++)
			trial.writeLong(0);
		trial.close();

		// A trial older than 30 days leaves the app both locked and out of trial.
		RegApp registration = new RegApp();
		assertFalse(registration.isUnlock());
		assertFalse(registration.isIn_trial());
	}
}
