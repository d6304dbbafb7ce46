/*
 * Reads DES-encrypted, Java-serialized assets and turns them into one JSON array. init decrypts
 * the "indexmap" asset into a map from category name to a String array whose element [1] is the
 * asset holding that category's status lines. It sorts the category names, then for each category
 * loads its statuses through getStatusListForCategory and loadStatusList and writes the combined
 * JSON through Utils.writeToFile. init must run first, because indexMap and categories stay null
 * until it does.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoTest
{

    private Context mContext;
    /**
     * Key is a category name. Value [1] is the asset file name used by loadStatusList; value [0]
     * is only printed.
     */
    private Map<String, String[]> indexMap = null;
    private String[] categories = null;


    public DemoTest(Context context)
    {
        mContext = context;
    }

    /**
     * Inner (non-static) class, so each instance belongs to a DemoTest; Gson serializes its order
     * and status fields.
     */
    public class StatusEntity
    {
        /**
         * Position of the status in the category's full, unfiltered list.
         */
        private int order = 0;
        private String status = null;

        public int getOrder()
        {
            return order;
        }

        public String getStatus()
        {
            return status;
        }

        public void setOrder(int _order)
        {
            order = _order;
        }

        public void setStatus(String _status)
        {
            status = _status;
        }

    }

    public void init()
    {

        try
        {
            String encKey = "DES_KEY_PLACEHOLDER";
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            // DESKeySpec takes the first 8 bytes of the key, encoded with the platform default
            // charset; fewer than 8 bytes throws InvalidKeyException.
            SecretKey key = skf.generateSecret(new DESKeySpec(encKey.getBytes()));
            // "DES" alone uses the provider's default mode and padding, which must match how the
            // assets were encrypted.
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, key);
            ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(mContext.getAssets().open("indexmap"), c));
            // The stream's first object is read and discarded, and the map is the second, so this
            // order of reads is required.
            ois.readObject();
            indexMap = (Map<String, String[]>) ois.readObject();

            // TreeSet sorts names in case-sensitive natural order, so categories ends up
            // alphabetical with uppercase before lowercase.
            Set<String> set = new TreeSet<String>();
            set.addAll(indexMap.keySet());
            categories = new String[set.size()];
            categories = set.toArray(categories);
            ois.close();
        }
        catch (StreamCorruptedException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }  catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }  catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }

        System.out.println("Vaoue are == ==" + indexMap.get("Amazing Status")[0] + "==" + new Gson().toJson(categories).toString());

         JSONArray finalArray = new JSONArray();

        try
        {
            for (String category :categories) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("category", category);
                // An empty term keeps every status in the category.
                List<StatusEntity> entityList = getStatusListForCategory(category, "");
                String res= new Gson().toJson(entityList);
                // Gson's output is parsed back into a JSONArray so it nests as an array, not as a
                // quoted string.
                jsonObject.put("statusList", new JSONArray(res));
                finalArray.put(jsonObject);
            }

            Utils.writeToFile(finalArray.toString(), mContext);

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(finalArray);

            System.out.println("Complete response = " + json);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Decrypts and deserializes the category's asset again on every call, with no caching. Any
     * failure inside the try, from key setup through reading, returns null.
     */
    public List<String> loadStatusList(String category)
    {

        String fileKey = indexMap.get(category)[1];

        try
        {
            String encKey = "DES_KEY_PLACEHOLDER";
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey key = skf.generateSecret(new DESKeySpec(encKey.getBytes()));
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, key);
            ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(mContext.getAssets().open(fileKey), c));
            // As with the index map, the first serialized object is skipped and the list is the
            // second.
            ois.readObject();

            List<String> statusList = (List<String>) ois.readObject();

            try {

                ois.close();
            }
            catch (StreamCorruptedException e)
            {
                e.printStackTrace();

            }

            return statusList;
        }
        catch (Exception e)
        {
            return null;
        }


    }

    /**
     * Matching is a case-insensitive substring test done by lowercasing both sides. A blank term
     * keeps everything because its trimmed length is checked, but a non-blank term is matched
     * untrimmed. For example, statuses ["Hello","Sky","Help"] with term "hel" give Hello with
     * order 0 and Help with order 2.
     */
    public List<StatusEntity> getStatusListForCategory(String category, String term)
    {
        String lowerCaseSearchTerm = term.toLowerCase();
        List<String> statusList = loadStatusList(category);
        List<StatusEntity> finalList = new ArrayList<StatusEntity>();
        int count = 0;

        for (String status : statusList)
        {
            // Starts at 0 so the != -1 test passes when there is no search term.
            int isDataFound = 0;

            if (lowerCaseSearchTerm.trim().length() > 0)
            {
                isDataFound = status.toLowerCase().indexOf(lowerCaseSearchTerm);
            }

            if (isDataFound != -1)
            {
                StatusEntity entity = new StatusEntity();
                entity.setStatus(status);
                entity.setOrder(count);
                finalList.add(entity);
            }
            // Incremented for every status, matched or not, so order keeps the index in the
            // unfiltered list.
            count++;

        }
        return finalList;
    }
}
