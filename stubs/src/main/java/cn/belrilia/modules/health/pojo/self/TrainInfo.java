// Stand-in for cn.belrilia.modules.health.pojo.self.TrainInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo.self;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 培训关键要素：主要负责人、管理人员证书数与未整改数 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TrainInfo implements java.io.Serializable {
    private Integer mainNum;
    private Integer managerNum;
    private Integer fzr;
    private Integer glry;
    private Integer all;
}
