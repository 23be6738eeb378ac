package campus;

final class SocialHandlers {

	private SocialHandlers() {
	}

	static void register(CampusServer server) {
	}
}
