package campus;

final class CalendarHandlers {

	private CalendarHandlers() {
	}

	static void register(CampusServer server) {
	}
}
