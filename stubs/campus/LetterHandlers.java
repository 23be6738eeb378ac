package campus;

final class LetterHandlers {

	private LetterHandlers() {
	}

	static void register(CampusServer server) {
	}
}
