// Stand-in for cn.belrilia.services.wanda.api.entity.WandaDictValue, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.entity;

import lombok.Data;
import java.util.*;

/** 字典值（dictCode 为字典编码） */
@Data
public class WandaDictValue implements java.io.Serializable {
    private Long id;
    private Long dictCode;
    private String valueLabel;
    private Long dictId;
    private String valueCode;
}
