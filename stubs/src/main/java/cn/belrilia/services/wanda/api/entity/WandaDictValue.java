// Stand-in for cn.belrilia.services.wanda.api.entity.WandaDictValue, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.entity;

import java.util.*;
import lombok.Data;

/** 字典值（dictId 为字典编码） */
@Data
public class WandaDictValue implements java.io.Serializable {
    private Long id;
    private Long dictId;
    private String valueCode;
    private String valueLabel;
}
