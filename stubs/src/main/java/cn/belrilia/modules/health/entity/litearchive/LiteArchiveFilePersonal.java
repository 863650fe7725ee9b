// Stand-in for cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal, absent outside code; a personal archive file.
package cn.belrilia.modules.health.entity.litearchive;

import java.util.*;
import lombok.Data;

@Data
public class LiteArchiveFilePersonal implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
}
