// Stand-in for cn.belrilia.modules.health.service.work.informmanager.IContractInformService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.informmanager;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.informmanager.OccupationalDiseaseContraindication;
import com.github.pagehelper.PageInfo;
import java.util.List;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;

/** 合同告知（本模块仅注入） */
public interface IContractInformService {
    Long getContractInformLastNewIdByStaffIdAndWorkId(Long staffId, Long workId, Long cid, Date beginTime, Date leaveTime);
    Integer getcontractInformedCountByParam(ContractInform inform);


    List<OccupationalDiseaseContraindication> getOccupationalDiseaseContraindicationListFromBaseData(Long templateId, Long workId, Long cid, Long staffId);

    OccupationalDiseaseContraindication getOccupationalDiseaseContraindication(Long id);

    void editOccupationalDiseaseContraindicationSubmit(OccupationalDiseaseContraindication o, Long staffId);

    ContractInform addContractInformSubmit(ContractInform ci, Long staffId, Long cid);

    ContractInform addNewContractInformSubmit(ContractInform ci, Long staffId, Long cid);

    ContractInform updateContractInformSubmit(ContractInform ci, Long staffId);

    ContractInform getContractInformById(Long id);

    void update(ContractInform ci, Long staffId);

    void delete(ContractInform ci, Long staffId);

    PageInfo<ContractInform> getcontractInformListByJParam(JqGridParam param, ContractInform ci);

    List<ContractInform> getcontractInformListByParam(ContractInform ci);

    PageInfo<NoInformStaff> getNoInformStaffLisByJParam(JqGridParam param, NoInformStaff query);

    ContractInform add(ContractInform ci, Long staffId, Long cid);
}
