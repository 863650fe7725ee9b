// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_2, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo.doc;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import java.util.List;
import lombok.Data;

/** 档案6检测证明 */
@Data
public class Doc6Table4_2 implements java.io.Serializable {
    private List<SysFileModel> certs;
}
