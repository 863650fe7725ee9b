// Stand-in for cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.eme;

import java.util.*;
import lombok.Data;

@Data
public class EmeDrillFiles implements java.io.Serializable {
    private Long id;
    private Long drillId;
    private Byte type;
    private Long fileId;
    private String fileName;
}
