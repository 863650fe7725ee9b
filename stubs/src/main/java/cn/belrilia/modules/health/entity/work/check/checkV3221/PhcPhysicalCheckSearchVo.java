// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo, absent outside code; a physical check search.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.util.*;
import lombok.Data;

@Data
public class PhcPhysicalCheckSearchVo implements java.io.Serializable {
    private Long cid;
    private String idcardCode;
}
