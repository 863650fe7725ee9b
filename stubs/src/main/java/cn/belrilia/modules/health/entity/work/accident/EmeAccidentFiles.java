// Stand-in for cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.accident;

import java.util.*;
import lombok.Data;

@Data
public class EmeAccidentFiles implements java.io.Serializable {
    private Long id;
    private Long accidentId;
    private Byte type;
    private Long fileId;
    private String fileName;
}
