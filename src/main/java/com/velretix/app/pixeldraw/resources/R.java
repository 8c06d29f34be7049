package com.velretix.app.pixeldraw.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int file_paths = 2131689472;
        public static final int gdt_file_path = 2131689473;
        public static final int network_config = 2131689474;

        private xml() {
        }
    }
}
