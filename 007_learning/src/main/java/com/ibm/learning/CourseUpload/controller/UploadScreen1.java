package com.ibm.learning.CourseUpload.controller;

import com.ibm.learning.CourseUpload.bean.PackageBean;
import com.ibm.learning.CourseUpload.portlet.MultipartActionRequestWrapper;
import com.ibm.learning.Utils.LearningPageCodeBase;
import com.ibm.learning.Utils.LoggingConstants;
import com.ibm.learning.lcms.filetransfer.api.FileTransferException;
import com.ibm.learning.lcms.filetransfer.api.FileTransferUtil;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

import org.apache.commons.fileupload.FileItem;

/**
 * 
 *         Main page of the Course Import wizard.
 * 
 */
public class UploadScreen1 extends LearningPageCodeBase {
    private static final String CONTINUE = "continue";

    private static final String PACKAGE_ID = "fulCoursePkg";

    private static final String UPLOADING_AS = "uploadingAs";

    /**
     * Matches entry names whose first path segment, after any leading slashes or backslashes, is
     * "source", e.g. "source/a.txt" or "\source\b". A "source" folder nested deeper, as in
     * "x/source/a", does not match and is kept.
     */
    private static final String PATTERN_AAT_SOURCE_FILES = "[/\\\\]*source[/\\\\].*";

    private static final Logger LOGGER = Logger.getLogger(UploadScreen1.class.getName(),
            LoggingConstants.LOGGING_RESOURCE);


    /**
     *         
     *         The user has chosen to cancel this wizard. Reset the condition of
     * uploading a new or updated package to the default position. Go back to
     * the first page to await further instructions.
     */
    public String cancelAction() {
        PackageBean packageBean = getPackageBean();
        packageBean.setDuplicateException(false);
        packageBean.setImportException(false);
        // Removes this page's saved view state from the session so the form starts empty.
        getFacesContext().getExternalContext().getSessionMap().put("/uploadScreen1.jsp", null);
        return "";
    }


    /**
     *         The user has filled out and committed the form on this page.
     * Upload the course package to the LMS and go to the next page, presenting
     * with options if the package was already uploaded previously.
     */
    public String continueAction() {
        String navigation = "";
        MultipartActionRequestWrapper request = (MultipartActionRequestWrapper) getFacesContext().getExternalContext()
                .getRequest();
        FileItem fileItem = (FileItem) request.getFileParameters().get(PACKAGE_ID);
        if (fileItem != null) {
            File cpFile = null;
            try {
                cpFile = copyCoursePackage(fileItem);
                if (processUpload(cpFile)) {
                    navigation = CONTINUE;
                }
            } catch (IOException ioe) {
                // The package could not be copied; stay on this page.
            }
            finally {
                // Delete the file item resource from local directory and clean up the course package zip file.
                fileItem.delete();
                if(cpFile != null) {
                    cpFile.delete();
                    cpFile.getParentFile().delete();
                }
            }
        }
        return navigation;
    }

    /**
     * Copy the course package zip file to a local directory and remove the source 
     * folder if any.
     * 
     * @param fileItem
     * @return File representation of the course package zip file.
     * @throws IOException 
     */
    private File copyCoursePackage(FileItem fileItem) throws IOException{
        File retFile = null;
        String fileName = getFileName(fileItem.getName());
        File tmpFile = null;
        InputStream in = fileItem.getInputStream();
        try {
            // Both the temp copy and the stripped file are relative paths, so they land in the
            // process working directory. Two uploads of the same file name at once would share
            // these paths.
            tmpFile = new File("temp_" + fileName);
            OutputStream out = new FileOutputStream(tmpFile);
            try {
                byte[] buff = new byte[1024];
                // A read of 0 or -1 ends the copy. FileItem streams block until data arrives, so 0
                // is not expected mid-stream.
                for (int nbytes = in.read(buff); nbytes > 0; nbytes = in.read(buff)) {
                    out.write(buff, 0, nbytes);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // The temp copy is always deleted after stripping, even when stripping throws. Only the
        // stripped file is returned.
        if (tmpFile != null && tmpFile.exists()) {
            try {
                retFile = stripSourceFromCoursePackage(tmpFile, fileName);
            } finally {
                tmpFile.delete();
            }
        }
        return retFile;
    }

    /**
     * Delete the uploaded file and its directory from the FTP server.
     * 
     * @param remoteFilePath
     * @param remoteServerInfo
     */
    private void deleteFileFromFtpServer(String remoteFilePath, ServerInfo remoteServerInfo) {
        try {
            String directory = getDirectory(remoteFilePath);
            String fileName = getFileName(remoteFilePath);
            FileTransferUtil.deleteFromFtpLocation(remoteServerInfo.getBaseUrl(), remoteServerInfo.getUserName(),
                    remoteServerInfo.getPassword(), directory, fileName);
            // The second call passes a null file name so that the timestamp directory made by
            // uploadFileToFtpServer is removed once its file is gone.
            FileTransferUtil.deleteFromFtpLocation(remoteServerInfo.getBaseUrl(), remoteServerInfo.getUserName(),
                    remoteServerInfo.getPassword(), directory, null);
        } catch (Throwable t) {
            Object[] args = {remoteFilePath,remoteServerInfo.getName()};
            log(Level.SEVERE, "msg.upload.ftp.delete.error", args, t);
        }
    }

    /**
     * Get the directory the file is located
     * @param file
     * @return
     */
    private String getDirectory(String file) {
        String directory = null;
        
        int lastPos = Math.max(file.lastIndexOf('\\'), file.lastIndexOf('/'));
        
        // A separator at position 0, as in "/file", gives a null directory, just as a path with no
        // separator does.
        if(lastPos > 0) {
           directory = file.substring(0, lastPos);
        }
        return directory;
    }
    
    /**
     * Get the plain file name from the file path. I.e. remove everything up to the last file separator.
     * 
     * @param path The file path.
     * @return The short file name.
     */
    private static String getFileName(String path) {
        // With no separator, lastIndexOf gives -1, so the +1 returns the whole path unchanged.
        return path.substring(Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')) + 1);
    }

    /**
     * Convenience method to get the packageBean object from scoped storage.
     * @return The PackageBean object.
     */
    public PackageBean getPackageBean() {
        return (PackageBean) getManagedObject("packageBean");
    }


    /**
     * Logs an exception in a readable way 
     * @param level
     * @param messageKey
     * @param args
     * @param t
     */
    private void log(Level level, String messageKey, Object[] args, Throwable t) {
        LOGGER.log(level, MessageFormat.format(LOGGER.getResourceBundle().getString(messageKey), args), t);
    }
    

    /**
     * Upload the ZIP file containing the course package to the remote server.
     *
     * @param cpFile - the course package file to upload
     * @return true if package was successfully uploaded
     */
    private boolean processUpload(File cpFile) {
        boolean finished = false;
        PackageBean packageBean = getPackageBean();
        packageBean.setDuplicateException(false);
        packageBean.setImportException(false);
        try {
            UtilityServiceDelegate uDelegate = (UtilityServiceDelegate) UtilityServiceDelegateFactory.INSTANCE.create();
            UploadMasterInfo uploadInfo = null;
            
            //First try to upload and import using a FTP server
            ServerInfo[] infos = uDelegate.findServersByType("server-type-ftp");
            if(infos != null && infos.length > 0) {
            	 for(int i = 0;i < infos.length;i++) {
                     ServerInfo ftpServerInfo = infos[i];
            		 if(ftpServerInfo.getBaseUrl() != null) {
            			 String remoteFilePath = null;
            			 try {
            				 // If the upload fails, remoteFilePath stays null and the loop moves
            				 // on before the finally block that deletes the remote file.
            				 remoteFilePath = uploadFileToFtpServer(cpFile, ftpServerInfo);
            			 } catch (Throwable t) {
            				 Object[] args = {cpFile.getName(),ftpServerInfo.getName()};
            				 log(Level.SEVERE, "msg.upload.ftp.upload.error", args, t);
            				 continue;
            			 }
            			 try {
            				 uploadInfo = uDelegate.importFileFromFtpServer(remoteFilePath, ftpServerInfo, packageBean
                                     .isStrict());
            				 break;
            			 } catch (Throwable t) {
            				 Object[] args = {cpFile.getName(),ftpServerInfo.getName()};
            				 log(Level.SEVERE, "msg.upload.ftp.import.error", args, t);
            				 continue;
            			 } finally {
            				 deleteFileFromFtpServer(remoteFilePath, ftpServerInfo);
            			 }
            		 }
            	 }
            }

            
            // Zip file has not been imported yet, upload the file through the utility service and then import it
            if(uploadInfo == null) {
            	 DataHandler dataHandler = new DataHandler(new FileDataSource(cpFile));
            	 try {
            		 uploadInfo = uDelegate.uploadFileAndImport(dataHandler, packageBean.isStrict());
            	 } catch (OutOfMemoryError e) {
            		 packageBean.setImportException(true);
            		 e.printStackTrace();
            	 }
            }

            if (uploadInfo != null) {
                // Metadata counts as success even when an exception flag was set, so the wizard
                // can still go on.
                if (!uploadInfo.isExceptionThrown() || uploadInfo.getMasterMetaData() != null) {
                    ActionRequest request = (ActionRequest) getFacesContext().getExternalContext().getRequest();
                    PortletSession portletSession = request.getPortletSession();

                    if (uploadInfo.isImplicitUpdate()) {
                        portletSession.setAttribute(UPLOADING_AS, "implicit");
                    } else {
                        // Clears any "implicit" value left over from an earlier upload in the same
                        // session.
                        portletSession.setAttribute(UPLOADING_AS, null);
                    }

                    packageBean.setMasterMetaData(uploadInfo.getMasterMetaData());
                    packageBean.setMasterOid(uploadInfo.getMasterOid());
                    packageBean.setName(cpFile.getName());
                    finished = true;
                } else {
                    // Only these two detail codes set a bean flag. Any other code leaves both
                    // flags false while finished stays false.
                    String exceptionDetails = uploadInfo.getExceptionDetails().toString();
                    if (exceptionDetails.equals("DUPLICATE_PACKAGE_EXCEPTION")) {
                        packageBean.setDuplicateException(true);
                    } else if (exceptionDetails.equals("IMPORT_EXCEPTION")) {
                        packageBean.setImportException(true);
                    }
                }
            }
        } catch (LmsSecurityException lse) {
            packageBean.setImportException(true);
            lse.printStackTrace();
        } catch (LmsServiceException lse) {
            packageBean.setImportException(true);
            lse.printStackTrace();
        } catch (Throwable t) {
            packageBean.setImportException(true);
            t.printStackTrace();
        }
        return finished;
    }

	/**
	 * Strip off the source folders from the course package.
	 * 
	 * @param cpFile
	 *            Zipped file with the source folder that to be stripped.
	 * @return new course package file without the source.
	 * @throws IOException
	 */
	private static File stripSourceFromCoursePackage(File cpFile, String fileName) throws IOException {
		File result = null;
		if (cpFile != null && cpFile.isFile()) {
			ZipInputStream zipIn = new ZipInputStream(new FileInputStream(cpFile));
			try {
				File dir = File.createTempFile("coursePackage", null);
				dir.delete();
				dir.mkdir();
				result = new File(dir, fileName);
				ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(result));
				try {
					ZipEntry zipEntry = zipIn.getNextEntry();
					while (zipEntry != null) {
						String zipEntryName = zipEntry.getName();
						// Skipped entries are never read. getNextEntry moves past their data.
						if (zipEntryName != null && !zipEntryName.matches(PATTERN_AAT_SOURCE_FILES)) {
							// A fresh ZipEntry keeps only the name. Size, time and compression are
							// set again by the output stream.
							zipOut.putNextEntry(new ZipEntry(zipEntryName));
							byte[] buff = new byte[1024];
							for (int nbytes = zipIn.read(buff); nbytes > 0; nbytes = zipIn.read(buff)) {
								zipOut.write(buff, 0, nbytes);
							}
							zipOut.closeEntry();
							zipIn.closeEntry();
						}
						zipEntry = zipIn.getNextEntry();
					}
					zipOut.flush();
				} finally {
					zipOut.close();
				}
			} finally {
				zipIn.close();
			}
		}
		return result;
	}

    /**
     * Upload the file to remote server
     * @param file
     * @param remoteServerInfo
     * @return the remote path of the uploaded file
     * @throws FileTransferException 
     */
    private String uploadFileToFtpServer(File file, ServerInfo remoteServerInfo)  throws FileTransferException {
        // A millisecond timestamp gives each upload its own remote directory, so packages with the
        // same name are kept apart.
        String directory = Long.toString(System.currentTimeMillis());
        String fileName = file.getName();

        FileTransferUtil.uploadToFtpLocation(remoteServerInfo.getBaseUrl(), remoteServerInfo.getUserName(),
                remoteServerInfo.getPassword(), directory, file.getPath());

        String remoteFile = directory + "/" + fileName;

        return remoteFile;
    }  
}
