// Stand-in for cn.belrilia.services.wanda.api.entity.WandaHcRItems, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.entity;

import java.util.*;
import lombok.Data;

/** 复查项目 */
@Data
public class WandaHcRItems implements java.io.Serializable {
    private Long id;
    private String cardId;
    private String diagnosisId;
    private String repeatItemId;
    private String otherItemName;
}
