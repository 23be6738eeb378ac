package campus;

final class BlogHandlers {

	private BlogHandlers() {
	}

	static void register(CampusServer server) {
	}
}
