package campus;

final class AccountHandlers {

	private AccountHandlers() {
	}

	static void register(CampusServer server) {
	}
}
