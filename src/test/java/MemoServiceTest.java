/*
 * Tests MemoService's CSV import and export directly on files in a temporary directory. The round
 * trip checks that each saved day becomes one line made of the date, a comma and the memo in
 * double quotes, with a newline written as backslash-n. It also checks that importing that file
 * restores the original text. The other tests check that import replaces every existing memo and
 * that a failed read or write throws UncheckedIOException.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/*
 * ファイルの読み込み・出力をテストします。
 * ファイル選択ダイアログはプラットフォームのものなので、
 * Controllerが選ばれたパスを渡すMemoServiceを直接使います。
 */
class MemoServiceTest {

	/**
	 * JUnit creates this directory fresh for each test and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void exportWritesOneLinePerDayAndImportReadsItBack() throws Exception {
		Path csv = dir.resolve("memo.csv");
		MemoService service = new MemoService();
		service.saveMemo(LocalDate.of(2022, 1, 17), "a, b\nc");
		service.saveMemo(LocalDate.of(2022, 2, 1), "plain");
		// An empty memo is still exported, as a quoted empty string, and imports back as empty.
		service.saveMemo(LocalDate.of(2022, 3, 9), "");
		service.exportMemo(csv.toString());

		// Compared as sets, so the order in which export writes the lines is not checked.
		assertEquals(Set.of("2022-01-17,\"a, b\\nc\"", "2022-02-01,\"plain\"", "2022-03-09,\"\""),
				Set.copyOf(Files.readAllLines(csv)));

		MemoService imported = new MemoService();
		imported.importMemo(csv.toString());
		assertEquals("a, b\nc", imported.getMemo(LocalDate.of(2022, 1, 17)));
		assertEquals("plain", imported.getMemo(LocalDate.of(2022, 2, 1)));
		assertEquals("", imported.getMemo(LocalDate.of(2022, 3, 9)));
	}

	@Test
	void importOfHandWrittenFileReplacesAllMemos() throws Exception {
		Path csv = dir.resolve("hand.csv");
		// The hand-written lines follow the export format, including a comma with no space inside
		// the quotes.
		Files.write(csv, List.of("2022-01-17,\"x,y\\nz\"", "2022-01-18,\"next\""));
		MemoService service = new MemoService();
		service.saveMemo(LocalDate.of(2022, 5, 5), "not in file");
		service.importMemo(csv.toString());

		assertEquals("x,y\nz", service.getMemo(LocalDate.of(2022, 1, 17)));
		assertEquals("next", service.getMemo(LocalDate.of(2022, 1, 18)));
		// A day missing from the imported file reads as an empty string, so the memo saved before
		// the import is gone.
		assertEquals("", service.getMemo(LocalDate.of(2022, 5, 5)));
	}

	@Test
	void failedImportKeepsMemosAndFailedExportIsReported() {
		MemoService service = new MemoService();
		service.saveMemo(LocalDate.of(2022, 1, 17), "kept");
		assertThrows(UncheckedIOException.class,
				() -> service.importMemo(dir.resolve("missing.csv").toString()));
		// The failed import leaves the earlier memo in place.
		assertEquals("kept", service.getMemo(LocalDate.of(2022, 1, 17)));
		assertThrows(UncheckedIOException.class,
				() -> service.exportMemo(dir.resolve("missing/memo.csv").toString()));
	}
}
