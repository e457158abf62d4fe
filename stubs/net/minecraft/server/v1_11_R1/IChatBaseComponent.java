// Stand-in for the v1_11_R1 server's chat text: ChatSerializer.a parses JSON as the server does.
package net.minecraft.server.v1_11_R1;

import standin.StubServer;

public interface IChatBaseComponent {

    class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            String text = StubServer.parseChat(json);
            return new IChatBaseComponent() {
                @Override
                public String toString() {
                    return text;
                }
            };
        }
    }
}
